/*
 * Feeds a RecyclerView of call history rows. update copies the given calls into its own list,
 * pairs each call with its contact and redraws every row, and onBindViewHolder fills each row's
 * name, detail line, photo and icons through setItemInfo and setIco. Each row view carries its
 * Call as its tag, set at bind time, and the click listeners added once in onCreateViewHolder read
 * the call back from that tag, so a recycled view reports the call it currently shows. Row taps,
 * long presses and call-icon taps go to the listener given to the constructor, which may be null.
 */
package com.soldetix.android.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetix.android.R;
import com.soldetix.android.model.Call;
import com.soldetix.android.model.Contact;
import com.soldetix.android.utils.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.ViewHolder> {

    /**
     * Shared by all instances; gives the day and short month for calls older than yesterday.
     */
    private static final DateFormat HISTORY_DATE_FORMAT = new SimpleDateFormat("dd MMM", Locale.getDefault());

    /**
     * Holds a copy of the last list passed to update, so later changes to the caller's list do not
     * reach the adapter.
     */
    private List<Call> sourceList = new ArrayList<>();
    /**
     * The rows actually bound, kept parallel to sourceList with one wrapper per call in the same
     * order.
     */
    private List<CallWrapper> list = new ArrayList<>();

    private Context context;

    private OnItemClickListener itemCLickListener;
    private Drawable incOk;
    private Drawable incMsg;
    private Drawable incFail;
    private Drawable outOk;
    private Drawable outFail;
    private int sipTextColor;
    private int defTextColor;
    private String todayLabel;
    private String yesterdayLabel;
    private long updateTime;

    /**
     * Loads the icons, colours and lower-cased today and yesterday labels once, so binding a row
     * needs no resource lookups for them.
     */
    public HistoryListAdapter(Context context, OnItemClickListener itemCLickListener) {
        this.context = context;
        this.itemCLickListener = itemCLickListener;

        incOk = context.getResources().getDrawable(R.drawable.ic_inc_ok);
        incMsg = context.getResources().getDrawable(R.drawable.ic_message_small);

        incFail = context.getResources().getDrawable(R.drawable.ic_inc_fail);
        outOk = context.getResources().getDrawable(R.drawable.ic_out_ok);
        outFail = context.getResources().getDrawable(R.drawable.ic_out_fail);

        this.sipTextColor = context.getResources().getColor(R.color.accent_text);
        this.defTextColor = context.getResources().getColor(R.color.primary_text);

        this.todayLabel = context.getString(R.string.today).toLowerCase();
        this.yesterdayLabel = context.getString(R.string.yesterday).toLowerCase();
    }

    /**
     * Replaces all rows and reads each call's contact here rather than on every bind; an empty
     * list gives an empty view. updateTime is taken after the redraw is requested and is read
     * through getUpdateTime.
     */
    public void update(List<Call> calls) {
        list.clear();

        this.sourceList.clear();
        this.sourceList.addAll(calls);

        for (Call call : this.sourceList) {
            CallWrapper wrapper = new CallWrapper();
            wrapper.call = call;
            wrapper.contact = call.getContact();
            list.add(wrapper);
        }

        this.notifyDataSetChanged();
        updateTime = System.currentTimeMillis();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.history_list_item, parent, false);

        // The tag is set in onBindViewHolder, so this reads the call the row shows at the moment
        // of the tap; false marks a row tap rather than an icon tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call call = (Call) v.getTag();

                if (itemCLickListener != null) {
                    itemCLickListener.onClick(false, call);
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Call call = (Call) v.getTag();

                if (itemCLickListener != null) {
                    itemCLickListener.onLongClick(call);
                }

                // Returning true consumes the long press even with no listener, so no plain click
                // follows it.
                return true;
            }
        });

        return new ViewHolder(view);
    }

    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Call call = list.get(position).call;
        Contact contact = list.get(position).contact;

        viewHolder.itemView.setTag(call);

        setItemInfo(call, contact, viewHolder.name, viewHolder.detail);

        viewHolder.photo.setVisibility(View.VISIBLE);
        ViewHelper.setContactPhoto(contact, viewHolder.photo);

        // Reads the call from the parent's tag, which works because the icon's parent is the row
        // view tagged above; true marks an icon tap.
        viewHolder.callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call call = (Call) ((View) v.getParent()).getTag();
                if (itemCLickListener != null) {
                    itemCLickListener.onClick(true, call);
                }
            }
        });
    }

    public void setItemInfo(Call call, Contact contact, TextView name, TextView info) {
        // Falls back to the formatted number when the call has no contact.
        name.setText(contact != null ? contact.getDisplayName() : call.getPhone().getFormatted());
        name.setTextColor(call.isSip() ? sipTextColor : defTextColor);

        // Picks the today label, the yesterday label or, for anything older, a day and short month
        // in the default locale.
        String date = TimeUtils.isToday(new Date(call.getTime())) ? this.todayLabel :
                TimeUtils.isYesterday(new Date(call.getTime())) ? this.yesterdayLabel :
                        HISTORY_DATE_FORMAT.format(call.getTime());

        String time = DateUtils.formatDateTime(this.context, call.getTime(), DateUtils.FORMAT_SHOW_TIME);
        String type = call.isSip() ? context.getString(R.string.call_free) :
                call.getPhone().isMobile() ?
                context.getString(R.string.mobile) : context.getString(R.string.landline);

        // Grouped calls get a count prefix that includes this call: with two nearest calls the
        // line starts with (3), followed by type, date and time.
        info.setText((call.getNearestCalls().isEmpty() ? "" : "(" + (call.getNearestCalls().size() + 1) + ") ") + type + ", " + date + " " + time);

        // Native calls drop the text just built and any icon, and show a fixed string instead.
        if (call.isNative()) {
            info.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            info.setText(R.string.recent_native);
        } else
            setIco(call, info);
    }

    /**
     * An unsuccessful call gets the fail icon for its direction, otherwise the ok icon; a call
     * with a message then gets the message icon in place of either.
     */
    public void setIco(Call call, TextView info) {
        Drawable ico = call.isIncoming() ? incOk : outOk;

        info.setCompoundDrawablesWithIntrinsicBounds((call.getStatus() != Call.Status.Success) ? (call.isIncoming() ? incFail : outFail) : ico, null, null, null);

        if (call.getMessage() != null) {
            info.setCompoundDrawablesWithIntrinsicBounds(this.incMsg, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onClick(boolean callIcon, Call call);
        void onLongClick(Call call);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initialisers run after the super constructor, so itemView is already set when
         * these lookups happen.
         */
        public TextView name = itemView.findViewById(R.id.name);
        public TextView detail = itemView.findViewById(R.id.detail);
        public ImageView photo = itemView.findViewById(R.id.photo);
        public ImageView callIcon = itemView.findViewById(R.id.callIcon);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Pairs a call with the contact taken from it in update.
     */
    static class CallWrapper {
        Call call;
        Contact contact;
    }
}
