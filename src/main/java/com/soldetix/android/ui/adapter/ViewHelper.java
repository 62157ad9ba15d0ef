/*
 * Fills list row views: a contact avatar and a balance text. The avatar is loaded from a photo URL
 * through the shared ImageLoader, or drawn as a round letter badge when there is no URL. The two
 * short setContactPhoto overloads read a default letter size once, cache it in a static field and
 * pass it on with isSmall set, so the two long overloads do all the drawing. Before drawing a
 * badge, the view's pending image load is cancelled, so a late download cannot replace the badge
 * in a reused row.
 */
package com.soldetix.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldetix.android.R;
import com.soldetix.android.model.Contact;

import java.text.NumberFormat;
import java.util.Locale;

public class ViewHelper {
    private static Typeface letterTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    /**
     * Zero means not read yet. The first call of either short setContactPhoto overload fills it
     * from R.dimen.list_photo_letter_width, and later calls reuse that pixel size.
     */
    static int defletterSizePixel = 0;

    /**
     * Converts density-independent pixels to pixels for the current display and truncates the
     * float result; for example, 10dp at a density of 2.0 gives 20.
     */
    public static int dipToPixels(Context context, int dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    public static void setContactPhoto(Contact contact, ImageView photo) {
        if (defletterSizePixel == 0) {
            defletterSizePixel = photo.getContext().getResources().getDimensionPixelSize(R.dimen.list_photo_letter_width);
        }
        // Always asks for the small photo URL.
        setContactPhoto(contact, photo, defletterSizePixel, true);
    }

    public static void setContactPhoto(String photoUrl, String name, ImageView photo) {
        if (defletterSizePixel == 0) {
            defletterSizePixel = photo.getContext().getResources().getDimensionPixelSize(R.dimen.list_photo_letter_width);
        }
        setContactPhoto(photoUrl, name, photo, defletterSizePixel, true);
    }

    /**
     * Always uses US grouping and exactly two decimals, whatever the device locale: 1234.5 shows
     * as "$1,234.50" and -3 shows as "$-3.00".
     */
    public static void setFormattedBalance(TextView balanceTV, double balance) {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        balanceTV.setText("$" + nf.format(balance));
    }


    /**
     * Picks the small or the big photo URL. A null contact or a null URL falls back to the letter
     * badge.
     */
    public static void setContactPhoto(Contact contact, ImageView photo, int letterSizePixel, boolean isSmall) {
        String photoUrl = null;
        if (contact != null) {
            if (isSmall) {
                photoUrl = contact.getPhotoUrl();
            } else {
                photoUrl = contact.getPhotoBigUrl();
            }
        }
        if (photoUrl != null) {
            ImageLoader.getInstance().displayImage(photoUrl, photo);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(photo);
            // Light gray is used when there is no first name. Otherwise the palette color comes
            // from the name's hash, so the same first name always gets the same color.
            int backgroundColor = Color.LTGRAY;
            if (contact != null && contact.getFirstName() != null) {
                backgroundColor = ColorGenerator.MATERIAL.getColor(contact.getFirstName().hashCode());
            }

            // White, upper-cased text at the given pixel size on a round background.
            // Contact.getFirstLetters is called even when contact is null.
            TextDrawable drawable = TextDrawable.builder().beginConfig()
                    .textColor(Color.WHITE)
                    .fontSize(letterSizePixel)
                    .toUpperCase()
                    .endConfig()

                    .buildRound(Contact.getFirstLetters(contact), backgroundColor);
            photo.setImageDrawable(drawable);
        }
    }

    /**
     * Same flow as the contact overload, keyed by a bare URL and user name. The badge shows the
     * name's first character, or "I" when the name is null or empty.
     */
    public static void setContactPhoto(String photoUrl, String userName, ImageView photo, int letterSizePixel, boolean isSmall) {
        if (photoUrl != null) {
            ImageLoader.getInstance().displayImage(photoUrl, photo);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(photo);
            int backgroundColor = Color.LTGRAY;
            if (userName != null) {
                // An empty name still gets a palette color from its hash; only null stays gray.
                backgroundColor = ColorGenerator.MATERIAL.getColor(userName.hashCode());
            }
            String drawableText = "I";
            if (userName != null && !userName.isEmpty()) {
                drawableText = userName.substring(0, 1);
            }

            TextDrawable drawable = TextDrawable.builder().beginConfig()
                    .textColor(Color.WHITE)
                    .fontSize(letterSizePixel)
                    .toUpperCase()
                    .endConfig()

                    .buildRound(drawableText, backgroundColor);
            photo.setImageDrawable(drawable);
        }
    }

}
