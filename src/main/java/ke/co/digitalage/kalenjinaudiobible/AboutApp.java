/*
 * Shows a fixed list of app information (about text, acknowledgements, website, email and phone)
 * in a list view. onCreate inflates the layout and then calls LoadAppDetails. That method builds
 * heading/content pairs as ChapterSection items and hands them to CustomArrayAdapter with the page
 * name "app_details", which makes every row use the app-details row layout.
 */
package ke.co.digitalage.kalenjinaudiobible;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AboutApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        LoadAppDetails();
    }


    /**
     * Returning true lets the inflated about-screen menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about_app, menu);
        return true;
    }

    /**
     * The settings item is consumed with no further action; every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after setContentView, because findViewById needs the inflated layout to find
     * lstAppDetails. The order of the add calls is the order the rows appear in.
     */
    public void LoadAppDetails(){

        ArrayList<ChapterSection> list = new ArrayList<ChapterSection>();
        list.add(new ChapterSection("About", "Kalenjin Audio Bible Version 1.0. Developed by Sample Studio"));
        list.add(new ChapterSection("Acknowledgements", "Audio was prepared by Sample Media Group, P.O. Box 00000 Sampletown"));
        list.add(new ChapterSection("Website", "Check out other apps that we have developed at www.samplestudio.example"));
        list.add(new ChapterSection("Email", "Please give us feedback on info@samplestudio.example"));
        list.add(new ChapterSection("Phone", "You can call, text or watsapp us on +000 000 000 000"));
        ListView lst = (ListView) findViewById(R.id.lstAppDetails);

        //create your adapter
        CustomArrayAdapter adapter = new CustomArrayAdapter(this, list, "app_details");
        //assign the array adapter
        lst.setAdapter(adapter);

    }
}
