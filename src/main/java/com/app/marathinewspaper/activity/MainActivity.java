/*
 * Puts the site-list fragment into the container on a fresh start and listens for its taps. When a
 * tapped item's page flag names that fragment's class, it starts CategoryActivity and copies the
 * tapped site across under the same resource key.
 */
package com.app.marathinewspaper.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.marathinewspaper.R;
import com.app.marathinewspaper.view.NewspapersSiteListFragment;

/**
 * Launcher: shows the newspaper sites and opens the categories of the tapped one.
 */
public class MainActivity extends AppCompatActivity implements
        NewspapersSiteListFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, NewspapersSiteListFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onFragmentInteraction(Bundle bundle) {
        // Bundles with any other page flag are ignored. The launcher test expects the lower-case
        // site path under this key, not the name the list shows.
        if (NewspapersSiteListFragment.class.getSimpleName().equals(bundle.getString(getString(R.string.page_flag)))) {
            Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
            intent.putExtra(getString(R.string.site), bundle.getString(getString(R.string.site)));
            startActivity(intent);
        }
    }
}
