package com.netease.nim.uikit.recent;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the NetEase IM UI kit, which no registry serves: the recent contacts list, here a
 * plain fragment that keeps its host's callback. There is no IM server to list contacts from.
 */
public class RecentContactsFragment extends Fragment {
    private RecentContactsCallback callback;

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }
}
