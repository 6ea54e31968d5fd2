/*
 * Shows a rating dialog without a title, with Never, Later and Review buttons; its text is built
 * from the app's label and set in a font loaded from assets. Each click first dismisses the dialog
 * and then calls the matching method on the static apprateCallBacks, which AppRater supplies.
 */
package com.brabetix.zombieapp.utils;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brabetix.zombieapp.R;
import com.brabetix.zombieapp.delegates.IApprateCallBacks;

public class RateMyApp extends DialogFragment implements View.OnClickListener {

    /**
     * Path inside the app's assets folder; createFromAsset throws if the file is missing.
     */
    private static String Roboto_Regular = "Roboto-Regular.ttf";
    /**
     * This must be set before any click, or onClick throws NullPointerException. AppRater sets it
     * right after show(). It is static, so a dialog that the system recreates after a rotation
     * still has it.
     */
    public static IApprateCallBacks apprateCallBacks;

    public RateMyApp() {
// Empty constructor is required for DialogFragment
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.rate_my_app, container, false);
        // Removes the dialog window's title bar, so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), Roboto_Regular);

        TextView txtTitle = (TextView)rootView.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView)rootView.findViewById(R.id.txtMessage);

        // The name comes from AppRater.getApplicationName, which falls back to "Zombie".
        txtTitle.setText("Rate " + AppRater.getApplicationName(getActivity()));

        String message = "Please rate or review " + AppRater.getApplicationName(getActivity()) + " on Google Play to give us a valuable feedback!";
        txtMessage.setText(message);

        txtTitle.setTypeface(font);
        txtMessage.setTypeface(font);

        final Button btnNever = (Button)rootView.findViewById(R.id.btnNever);
        final Button btnLater = (Button)rootView.findViewById(R.id.btnLater);
        final Button btnReview = (Button)rootView.findViewById(R.id.btnReview);

        // All three buttons share onClick, which tells them apart by view id.
        btnLater.setOnClickListener(this);
        btnNever.setOnClickListener(this);
        btnReview.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        // Dismissing first means each callback runs after the dialog is removed; Later then clears
        // AppRater's reference, so a new dialog can be built.
        switch(v.getId()) {
            case R.id.btnNever: {
                dismissDialog();
                apprateCallBacks.onNeverButtonPressed();
                break;
            }
            case R.id.btnLater: {
                dismissDialog();
                apprateCallBacks.onLaterButtonPressed();

                break;
            }
            case R.id.btnReview: {
                dismissDialog();
                apprateCallBacks.onReviewButtonPressed();

                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * isAdded limits dismiss to the time the fragment is attached to an activity.
     */
    private void dismissDialog() {
        if (this.isAdded()) {
            this.dismiss();
        }
    }

}
