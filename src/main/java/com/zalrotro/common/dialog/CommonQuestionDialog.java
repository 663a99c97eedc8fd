/*
 * Shows a dialog listing the integers passed to newInstance. Tapping a row sends that integer and
 * the attached object to the listener, then closes the dialog. Touches handled by the root view
 * also close it. Call setMenuTextColorByPosition and setObjectData before the view is created,
 * because onViewCreated reads the color once. The listener is cleared on detach.
 */
package com.zalrotro.common.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrotro.R;

import java.util.ArrayList;
import java.util.List;

public class CommonQuestionDialog extends android.app.DialogFragment{

    private ListView listView;
    private CommonQuestionAdapter adapter;
    /**
     * Starts as an empty list, so the adapter has something to show when no arguments were set.
     */
    private List<Integer> items = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private Object objectData;
    private int menuTextColor;
    /**
     * -1 means no row has a custom text color until setMenuTextColorByPosition is called.
     */
    private int menuPosition = -1;

    /**
     * The list is kept in the fragment arguments under "data", so the framework restores it when
     * the fragment is recreated.
     */
    public static CommonQuestionDialog newInstance(ArrayList<Integer> items) {
        Bundle args = new Bundle();
        args.putIntegerArrayList("data", items);
        CommonQuestionDialog fragment = new CommonQuestionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the custom theme to
        // apply.
        int style = android.app.DialogFragment.STYLE_NORMAL;
        int theme = R.style.custom_dialog;
        setStyle(style, theme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_question_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            items = bundle.getIntegerArrayList("data");
        }
        listView = (ListView) view.findViewById(R.id.common_list_view);
        adapter = new CommonQuestionAdapter(getActivity(), items, R.layout.dialog_item_common_question);
        // The position and color are copied into the adapter only here, so later calls to
        // setMenuTextColorByPosition do not change a list that is already shown.
        adapter.setMenuTextColorByPosition(menuPosition, menuTextColor);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap neither reports the value nor closes the dialog.
                if (itemClickListener != null) {
                    // position indexes the same list the adapter was built from, so the value is
                    // the integer shown in the tapped row.
                    itemClickListener.dialogOnItemClick(items.get(position), objectData);
                    dismiss();
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // touches that do not come from the list dismiss the dialog
                if (v instanceof ListView) {
                    return false;
                } else {
                    dismiss();
                    return true;
                }
            }
        });
    }

    public void setItemOnClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMenuTextColorByPosition(int position, int textColor) {
        this.menuTextColor = textColor;
        this.menuPosition = position;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener here stops a detached dialog from calling back into, or holding on
        // to, its former host.
        this.itemClickListener = null;
    }

    public interface ItemClickListener {
        void dialogOnItemClick(int value, Object objectValue);
    }

    /**
     * The object is not read or changed; it goes back to the listener unchanged with every row
     * click.
     */
    public void setObjectData(Object objectData) {
        this.objectData = objectData;
    }
}
