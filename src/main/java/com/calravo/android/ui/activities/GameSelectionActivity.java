package com.calravo.android.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calravo.android.models.responsemodels.GameDetailsModel;

/**
 * Game screen: shows the game and the session ("open" or "close") it was opened for.
 */
public class GameSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameDetailsModel game = (GameDetailsModel) getIntent().getSerializableExtra("GAME_DETAILS_MODEL");
        TextView view = new TextView(this);
        view.setText(game.getName() + " - " + getIntent().getStringExtra("status"));
        setContentView(view);
    }
}
