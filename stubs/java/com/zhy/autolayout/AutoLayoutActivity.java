/*
 * Small working replacement written for this project for the AutoLayout library
 * (com.zhy:autolayout), which no registry serves. Not the original library: layouts here are
 * written in dp, so nothing is rescaled.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the app's screens; it adds nothing to AppCompatActivity.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
