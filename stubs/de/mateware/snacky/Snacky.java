// Stand-in for de.mateware.snacky, which no registry serves here: a builder that hands on to the
// design library's Snackbar, shown at the bottom of the activity's content.
package de.mateware.snacky;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;

public final class Snacky {
    private Activity activity;
    private CharSequence text;

    public static Snacky builder() {
        return new Snacky();
    }

    public Snacky setActivty(Activity activity) {
        this.activity = activity;
        return this;
    }

    public Snacky setText(CharSequence text) {
        this.text = text;
        return this;
    }

    /** A short Snackbar on a green background. */
    public Snackbar success() {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(Color.rgb(0x38, 0x8E, 0x3C));
        return snackbar;
    }
}
