/*
 * Acts as a pass-through screen: onCreate sets no layout, records the "user" value, starts
 * MainActivity and finishes. The pager, adapter and dot fields are set up only by
 * setupPagerIndidcatorDots. That method builds a row of four indicator dots, marks the first as
 * selected and adds them to llPagerDots.
 */
package com.app.projectpractice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.projectpractice.Adaptor.TutorialPagerAdapter;
import com.app.projectpractice.Util.GlobalValues;

public class TutorialActivity extends AppCompatActivity {
    int[] layouts;
    private ViewPager mViewPager;

    private TutorialPagerAdapter tutorialPagerAdapter;
    private ImageView[] ivArrayDotsPager;
    private LinearLayout llPagerDots;
    private TextView textView;

    private GlobalValues globalValues = new GlobalValues(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Leaves at once, without showing any layout.
        moveToMainScreen();
    }

    private void moveToMainScreen() {
        // Same key SplashActivity checks, so later launches skip setup and go straight to
        // MainActivity.
        globalValues.put("user", "practice");
        Intent intent = new Intent(TutorialActivity.this, MainActivity.class) ;
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
    private void setupPagerIndidcatorDots() {
        // Always four dots, whatever the number of layouts.
        ivArrayDotsPager = new ImageView[4];

        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 7 on the left and right, none above or below.
            params.setMargins(7, 0, 7, 0);

            ivArrayDotsPager[i].setLayoutParams(params);
            // The first dot starts as selected and the other three as unselected.
            if(i == 0)
                ivArrayDotsPager[i].setImageResource(R.drawable.select_drawable);
            else
                ivArrayDotsPager[i].setImageResource(R.drawable.unselect_drawable);
            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only sets that dot to full opacity; it does not change the page.
                    v.setAlpha(1.0f);
                }
            });
            llPagerDots.addView(ivArrayDotsPager[i]);
            // Called after each dot is added, keeping the dot row drawn above its sibling views.
            llPagerDots.bringToFront();
        }
    }
}
