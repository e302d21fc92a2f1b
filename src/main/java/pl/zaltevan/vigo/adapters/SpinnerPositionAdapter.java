/*
 * Spinner adapter over work positions with a hint entry appended after them. getCount reports one
 * fewer than the list holds, so the drop-down never lists the hint, yet the index equal to
 * getCount() can still be selected to show it. getView draws the hint text at that index and
 * stores it in mHint, and isHint later compares a selected string with it.
 */
package pl.zaltevan.vigo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.pojos.models.WorkPosition;

public class SpinnerPositionAdapter extends ArrayAdapter<WorkPosition> {
    private ArrayList<WorkPosition> mWorkPositionList;
    private String mHint;

    public SpinnerPositionAdapter(Context context, int resource, int textViewResourceId, @NonNull WorkPosition[] objects) {
        // The superclass also gets the array, but getItem and getCount read mWorkPositionList.
        super(context, resource, textViewResourceId, objects);

        mWorkPositionList = new ArrayList<WorkPosition>();

        mWorkPositionList.addAll(Arrays.asList(objects));

        // The hint entry has only its name set.
        WorkPosition hint = new WorkPosition();

        hint.setName(context.getString(R.string.choose_position));

        mWorkPositionList.add(hint);
    }

    @NonNull
    @Override
    public WorkPosition getItem(int position) {
        return mWorkPositionList.get(position);
    }

    @Override
    public int getCount() {
        // With 4 positions the list holds 5 entries and this returns 4, leaving index 4, the hint,
        // out of the drop-down.
        return mWorkPositionList.size()-1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            view = (LayoutInflater.from(parent.getContext())).inflate(R.layout.spinner_position_adapter, parent, false);
        } else {
            view = convertView;
        }

        TextView textView = view.findViewById(R.id.textSpinnerPosition);

        // The hint index equals getCount(); with 4 positions it is 4.
        if (position == getCount()) {
            // mHint is set only once the hint row has been drawn, so until then isHint returns
            // false for any string.
            mHint = parent.getContext().getString(R.string.choose_position);
            textView.setText(mHint);
        } else {
            // Position rows show the translation, not the name.
            textView.setText(mWorkPositionList.get(position).getTranslation());
        }
        if (parent != null && parent instanceof ListView) {
            ListView lv = null;
            try {
                lv = (ListView) parent;
            } catch (Exception e) {
            }
            if(lv != null)
                lv.setBackgroundColor(Color.WHITE);
        }
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (parent != null && parent instanceof ListView) {
            ListView lv = null;
            try {
                lv = (ListView) parent;
            } catch (Exception e) {
            }
            if(lv != null)
                lv.setDivider(null);
        }
        View view;
        if (convertView == null) {
            view = (LayoutInflater.from(parent.getContext())).inflate(R.layout.spinner_position_adapter, parent, false);
        } else {
            view = convertView;
        }

        TextView textView = view.findViewById(R.id.textSpinnerPosition);

        // Drop-down positions stop below getCount(), so the hint entry is never drawn here.
        WorkPosition workPosition = mWorkPositionList.get(position);

        if (workPosition != null) {
            textView.setText(workPosition.getTranslation());
        }
        // Drop-down rows use white text on the drawer color, unlike the black-on-white closed
        // view.
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(getContext().getResources().getColor(R.color.colorRightNavigationDrawer));
        return view;
    }

    /**
     * Compares the displayed text with the hint text stored by getView.
     */
    public boolean isHint(String selectedValueString) {
        return selectedValueString.equals(mHint);
    }
}
