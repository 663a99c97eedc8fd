package com.netease.nim.uikit.session.fragment;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the NetEase IM UI kit, which no registry serves: the chat message list, here a
 * plain fragment that knows the container it is placed in. There is no IM server to chat with.
 */
public class MessageFragment extends Fragment {
    private int containerId;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }
}
