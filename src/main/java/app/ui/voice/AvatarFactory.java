/*
 * Builds InitialsDrawable avatars that show up to two uppercase initials taken from a display
 * name. All three public methods normalise the name the same way and pick initials by the same
 * rules, and differ only in the background. createAvatar uses the roster's colour code and hands
 * some contact types to createPlainAvatar. createPlainAvatar uses AppUtilsKt.getRandomColour(),
 * and createBlueAvatar uses the profile background tinted with ColorRes.light_blue. The roster
 * field decides whether createAvatar returns anything at all.
 */
package app.ui.voice;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.talvotra.model.Roster;

import app.chat.ColorRes;
import app.util2.AppUtilsKt;

public class AvatarFactory {
    /**
     * Passed to every InitialsDrawable so it can load background drawables and convert dp to
     * pixels.
     */
    public Context context;
    /**
     * Stays null with the one-argument constructor, which makes createAvatar return null; the
     * other two methods never read it.
     */
    public Roster roster;

    public AvatarFactory(Context context, Roster roster) {
        this.context = context;
        this.roster = roster;
    }

    /**
     * Leaves roster null, so instances built here are only useful for createPlainAvatar and
     * createBlueAvatar.
     */
    public AvatarFactory(Context context) {
        this.context = context;

    }

    /**
     * Create avatar drawable from a string. Returns null unless the roster is a chat roster.
     *
     */

    public synchronized Drawable createAvatar(final String name) {

        // Trimming and collapsing each whitespace run into one space means split(" ") below yields
        // no empty word except for a blank name, so charAt(0) on each word stays in range; e.g. "
        // ann \t lee " becomes "ann lee".
        final  String inputTxt = name.trim().replaceAll("\\s+", " ");

        if(this.roster != null && this.roster.getRosterType().equals("chat") ) {

            final InitialsDrawable drawable = new InitialsDrawable(context);
            // Unknown and local contacts get the createPlainAvatar result instead of the roster
            // colour, and the drawable built just above is dropped.
            if (this.roster.getIsActiveType().equals("unknown_contact")
                    || this.roster.getIsActiveType().equals("local_contact") ){

                return createPlainAvatar(inputTxt);

            }

            final String displayName = inputTxt;
            final String splitText[] = displayName.split(" ");
            // A blank name also lands here as one empty word, because "".split(" ") returns a
            // single empty string.
            if (splitText.length == 1) {
                final char[] displayChars = splitText[0].toCharArray();
                final int displayCharSize = displayChars.length;
                // Blank input, e.g. "   " trimmed to "", gives a tinted circle with no text.
                if (displayCharSize <= 0) {
                    drawable.applyCustomDrawable(roster.getColourCode());
                    drawable.text = "";
                    drawable.invalidateSelf();
                    return drawable;

                } else if (displayCharSize <= 1) {
                    final String singleChar = String.valueOf(splitText[0].charAt(0));
                    drawable.applyCustomDrawable(roster.getColourCode());
                    drawable.text = singleChar.toUpperCase();
                    drawable.invalidateSelf();
                    return drawable;

                } else {
                    // A single word of two or more characters shows its first two letters, e.g.
                    // "alice" gives "AL".
                    final char firstLetter = splitText[0].charAt(0);
                    final char secondLetter = splitText[0].charAt(1);
                    final String firstChar = String.valueOf(firstLetter);
                    final String secondChar = String.valueOf(secondLetter);
                    drawable.applyCustomDrawable(roster.getColourCode());
                    drawable.text = firstChar.toUpperCase() + secondChar.toUpperCase();
                    drawable.invalidateSelf();
                    return drawable;

                }
            } else {
                // With two or more words only the first letters of the first two are used, e.g.
                // "mary jane smith" gives "MJ".
                final String firstInitial = String.valueOf(splitText[0].charAt(0));
                final String secondInitial = String.valueOf(splitText[1].charAt(0));

                drawable.text = firstInitial.toUpperCase() + secondInitial.toUpperCase();
                drawable.invalidateSelf();
                drawable.applyCustomDrawable(roster.getColourCode());
                return drawable;

            }
        }
       return null;
    }

    /**
     * Create avatar drawable from a string.
     *
     */
    public Drawable createPlainAvatar(String name) {
        final InitialsDrawable drawable = new InitialsDrawable(context);
        final String inputTxt = name.trim().replaceAll("\\s+", " ");

        final String displayName = inputTxt;
        final String splitText[] = displayName.split(" ");
        if (splitText.length == 1) {
            final char[] displayChars = splitText[0].toCharArray();
            final int displayCharSize = displayChars.length;
            // Covers both the empty and the one-character case: substring(0, 0) yields "" for a
            // blank name and substring(0, 1) the single letter.
            if (displayCharSize <= 1) {
                final String singleChar = splitText[0].substring(0, displayCharSize);
                drawable.text = singleChar.toUpperCase();
                drawable.invalidateSelf();
                // The colour comes from AppUtilsKt.getRandomColour() rather than from any roster.
                drawable.applyCustomDrawable(AppUtilsKt.getRandomColour());
                return drawable;

            } else {
                final char firstLetter = splitText[0].charAt(0);
                final char secondLetter = splitText[0].charAt(1);

                final String firstChar = String.valueOf(firstLetter);
                final String secondChar = String.valueOf(secondLetter);

                drawable.text = firstChar.toUpperCase() + secondChar.toUpperCase();
                drawable.invalidateSelf();
                drawable.applyCustomDrawable(AppUtilsKt.getRandomColour());
                return drawable;

            }
        } else {

            final String firstInitial = String.valueOf(splitText[0].charAt(0));
            final String secondInitial = String.valueOf(splitText[1].charAt(0));
            drawable.text = firstInitial.toUpperCase() + secondInitial.toUpperCase();
            drawable.invalidateSelf();
            drawable.applyCustomDrawable(AppUtilsKt.getRandomColour());
            return drawable;

        }

    }

    /**
     * Same initials rules as createPlainAvatar, but drawn on the profile background through
     * applyProfileDrawable and tinted with ColorRes.light_blue.
     */
    public Drawable createBlueAvatar(String name) {

        final InitialsDrawable drawable = new InitialsDrawable(context);

        final String inputTxt = name.trim().replaceAll("\\s+", " ");

        final String displayName = inputTxt;
        final String splitText[] = displayName.split(" ");
        if (splitText.length == 1) {
            final char[] displayChars = splitText[0].toCharArray();
            final int displayCharSize = displayChars.length;
            if (displayCharSize <= 1) {
                final String singleChar = splitText[0].substring(0, displayCharSize);
                drawable.text = singleChar.toUpperCase();
                drawable.invalidateSelf();
                drawable.applyProfileDrawable(ColorRes.light_blue);
                return drawable;

            } else {
                final char firstLetter = splitText[0].charAt(0);
                final char secondLetter = splitText[0].charAt(1);

                final String firstChar = String.valueOf(firstLetter);
                final String secondChar = String.valueOf(secondLetter);

                drawable.text = firstChar.toUpperCase() + secondChar.toUpperCase();
                drawable.invalidateSelf();
                drawable.applyProfileDrawable(ColorRes.light_blue);
                return drawable;

            }
        } else {
            final String firstInitial = String.valueOf(splitText[0].charAt(0));
            final String secondInitial = String.valueOf(splitText[1].charAt(0));

            drawable.text = firstInitial.toUpperCase() + secondInitial.toUpperCase();
            drawable.invalidateSelf();
            drawable.applyProfileDrawable(ColorRes.light_blue);
            return drawable;

        }

    }
}
