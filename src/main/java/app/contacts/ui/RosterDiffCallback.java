/*
 * Tells DiffUtil how two snapshots of the contact list differ, using a pair of name lists that
 * must line up index for index with the roster lists. Rows are matched by JID. A matched row
 * counts as unchanged only when its roster flags, its vcard nickname, picture and email, and its
 * name entry all agree. For a changed row, getChangePayload returns a bundle keyed
 * notify_profile_icon when blockedMe or the picture changed, and the adapter's payload bind
 * answers it by reloading the picture; otherwise it returns null.
 */
package app.contacts.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.talvotra.model.Roster;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import com.talvotra.model.Vcard;

public final class RosterDiffCallback extends DiffUtil.Callback {
    public final List<Roster> oldList;
    public final List<Roster> newList;
    public final List<String> oldNameList;
    public final List<String> newNameList;
    public RosterDiffCallback(@NotNull List<? extends Roster> oldList,
                              @NotNull List<? extends Roster> newList,
                              @NotNull List<String> oldNameList,
                              @NotNull List<String> newNameList) {
        // The cast only narrows the wildcard element type, and this class never writes through
        // these fields.
        this.oldList = (List<Roster>) oldList;
        this.newList = (List<Roster>) newList;
        this.oldNameList = oldNameList;
        this.newNameList = newNameList;

    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The size guards return false instead of throwing for an out-of-range position; with an
        // old list of 3, position 3 reports no match.
        return !oldList.isEmpty() && !newList.isEmpty()
                && oldList.size() > oldItemPosition
                && newList.size() > newItemPosition
                && Intrinsics.areEqual(oldList.get(oldItemPosition).getJid(), newList.get(newItemPosition).getJid());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // If a name list is shorter than its roster list, every position past its end counts as
        // changed; with 2 old names, old position 2 returns false.
        if (oldList.size() > oldItemPosition
                && newList.size() > newItemPosition
                && oldNameList.size() > oldItemPosition
                && newNameList.size() > newItemPosition) {
            Roster oldRoster = oldList.get(oldItemPosition);
            Roster newRoster = newList.get(newItemPosition);
            return sameRoster(oldRoster, newRoster)
                        && sameVcard(oldRoster.getVcard(), newRoster.getVcard())
                        && Intrinsics.areEqual(oldNameList.get(oldItemPosition), newNameList.get(newItemPosition));
        }
        return false;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition,
                                   int newItemPosition) {
        // DiffUtil asks for a payload only for rows whose JIDs match but whose contents differ, so
        // a change to the nickname or email alone falls through to null.
        if (oldList.size() > oldItemPosition &&
                newList.size() > newItemPosition) {
            Roster oldRoster = oldList.get(oldItemPosition);
            Roster newRoster = newList.get(newItemPosition);
            Bundle diffBundle = new Bundle();
            // Only a change in blockedMe or in the roster's picture yields the "notify_profile_icon"
            // payload; a null payload asks for a full rebind.
            if (!Intrinsics.areEqual(oldRoster.getBlockedMe(), newRoster.getBlockedMe()) ||
                    !Intrinsics.areEqual(image(oldRoster), image(newRoster))) {
                diffBundle.putInt("notify_profile_icon", 1);
                return diffBundle;
            }
        }
        return null;
    }

    /**
     * areEqual treats two nulls as equal, so a flag that is unset on both sides still matches.
     */
    private static boolean sameRoster(Roster a, Roster b) {
        return Intrinsics.areEqual(a.getJid(), b.getJid()) && Intrinsics.areEqual(a.getRosterType(), b.getRosterType())
                && Intrinsics.areEqual(a.getIsBlock(), b.getIsBlock()) && Intrinsics.areEqual(a.getBlockedMe(), b.getBlockedMe())
                && Intrinsics.areEqual(a.getIsMute(), b.getIsMute()) && Intrinsics.areEqual(a.getIsActiveType(), b.getIsActiveType());
    }

    private static boolean sameVcard(Vcard a, Vcard b) {
        // Two missing vcards count as equal, and a missing vcard compared with a present one
        // counts as different.
        if (a == null || b == null) {
            return a == b;
        }
        return Intrinsics.areEqual(a.getNickName(), b.getNickName()) && Intrinsics.areEqual(a.getImage(), b.getImage())
                && Intrinsics.areEqual(a.getEmail(), b.getEmail());
    }

    /**
     * A missing vcard maps to a null picture, so losing a vcard that had a picture also produces
     * the icon payload.
     */
    private static String image(Roster roster) {
        return roster.getVcard() == null ? null : roster.getVcard().getImage();
    }
}
