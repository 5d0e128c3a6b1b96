package com.evbevia.modernmansionmap;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evbevia.modernmansionmap.database.DataBaseHelper;

/**
 * Shows one article. Opened from the articles list its button adds the article to the favorites;
 * opened from the favorites (extra "favorite" true) it removes it. Either way the screen closes.
 */
public class Details extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        final int id = getIntent().getIntExtra("id", 0);
        final boolean favorite = getIntent().getBooleanExtra("favorite", false);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.detail)).setText(getIntent().getStringExtra("detail"));

        Button button = findViewById(R.id.favorite);
        button.setText(favorite ? R.string.removeFavorite : R.string.addFavorite);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DataBaseHelper(Details.this).setFavorite(id, !favorite);
                finish();
            }
        });
    }
}
