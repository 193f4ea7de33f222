/*
 * A plain holder for one row's heading and content, which CustomArrayAdapter reads directly
 * through the public fields.
 */
package ke.co.digitalage.kalenjinaudiobible;

public class ChapterSection {
    public String Heading;
    public String Content;

    public ChapterSection(){
        super();
    }

    public ChapterSection(String Heading,String Content) {
        super();
        this.Heading=Heading;
        this.Content=Content;
    }

}
