/*
 * Lists the bundled events in a RecyclerView. The events are loaded once in onCreate into mEvents
 * and sorted by their start text. Each row shows the date, title and period, plus the location,
 * description, image and detail link, hiding any of these whose field is empty. Buttons hand off
 * to a map app, to the in-app web view through Logic, or to the system calendar's insert screen.
 * An overlay inflated above the list shows an image at full size and hides again when tapped.
 */
package com.lv.imanara.module.eventlist;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.databinding.ContentEventListBinding;
import com.dortalor.databinding.FragmentEventListBinding;
import com.dortalor.databinding.RowdataEventsBinding;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.fentevan.R;

/**
 * イベント一覧画面: the events shipped with the app (assets/eventlist/events.json), in start order;
 * each can open its place on a map, its detail page, its image full-screen, or go to the device
 * calendar.
 */
public class EventListActivity extends MAActivity {

    private static final String SCREEN_NAME = "イベントカレンダー";
    /**
     * Start and end text must follow this pattern; text that fails to parse is treated as having
     * no time.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    private final List<JSONObject> mEvents = new ArrayList<>();
    private ContentEventListBinding mExpanded;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_module_content);
        setToolbarTitleTextColor();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.event_list_title);
        setSupportActionBar(toolbar);
        addTabBar();

        FrameLayout content = findViewById(R.id.module_content);
        FragmentEventListBinding list = FragmentEventListBinding.inflate(getLayoutInflater(), content, true);
        // Inflated after the list into the same FrameLayout, so it is drawn above the list.
        mExpanded = ContentEventListBinding.inflate(getLayoutInflater(), content, true);
        mExpanded.expandedImageFrame.setVisibility(View.GONE);
        mExpanded.expandedImageFrame.setOnClickListener(v -> v.setVisibility(View.GONE));

        try {
            JSONArray events = new JSONArray(CalendarData.readAsset(this, "eventlist/events.json"));
            for (int i = 0; i < events.length(); i++) {
                mEvents.add(events.getJSONObject(i));
            }
        } catch (Exception e) {
            LogUtil.e("EventListActivity events: " + e);
        }
        // Plain string order matches time order because the fixed-width pattern puts the year
        // first. A missing start ("") sorts first.
        mEvents.sort((a, b) -> a.optString("start").compareTo(b.optString("start")));

        // The data is local, so the progress view is hidden straight away.
        list.progressLayout.setVisibility(View.GONE);
        list.emptyTitle.setText(R.string.event_list_empty);
        list.emptyLayout.setVisibility(mEvents.isEmpty() ? View.VISIBLE : View.GONE);
        list.recycler.setLayoutManager(new LinearLayoutManager(this));
        list.recycler.setAdapter(new EventAdapter());
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * Creates a new formatter on each call. A parse failure returns null, which format turns into
     * "" and addToCalendar leaves out.
     */
    private static Date date(String text) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.JAPAN).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(String pattern, Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.JAPAN).format(date);
    }

    private void addToCalendar(JSONObject event) {
        GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_EVENT_ADD_CALENDAR);
        // Opens the calendar app's insert screen with these fields filled in. Begin and end times
        // are added only when they parse.
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, event.optString("title"))
                .putExtra(CalendarContract.Events.EVENT_LOCATION, event.optString("location"))
                .putExtra(CalendarContract.Events.DESCRIPTION, event.optString("description"));
        Date start = date(event.optString("start"));
        Date end = date(event.optString("end"));
        if (start != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.getTime());
        }
        if (end != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getTime());
        }
        startOutside(intent);
    }

    /**
     * If no app handles the intent, the failure is only logged.
     */
    private void startOutside(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("EventListActivity no app for " + intent);
        }
    }

    private class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RowdataEventsBinding row = RowdataEventsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The binding is stored in the view's tag, so onBindViewHolder can fetch it without a
            // ViewHolder subclass.
            row.getRoot().setTag(row);
            return new RecyclerView.ViewHolder(row.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RowdataEventsBinding row = (RowdataEventsBinding) holder.itemView.getTag();
            JSONObject event = mEvents.get(position);
            Date start = date(event.optString("start"));
            // With the Japan locale, (E) shows a short weekday name after the month and day.
            row.eventShortDate.setText(format("M/d(E)", start));
            row.eventTitleLabel.setText(event.optString("title"));
            // An end that fails to parse leaves the text after the separator blank.
            row.eventPeriodLabel.setText(format("yyyy/MM/dd HH:mm", start) + " 〜 " + format("yyyy/MM/dd HH:mm", date(event.optString("end"))));

            String location = event.optString("location");
            row.eventLocationLayout.setVisibility(location.isEmpty() ? View.GONE : View.VISIBLE);
            row.eventLocationLabel.setText(location);
            row.eventLocationButton.setText(R.string.event_list_location);
            row.eventLocationButton.setOnClickListener(v -> {
                GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_EVENT_LOCATION);
                // geo:0,0?q= asks a map app to search for the encoded location text.
                startOutside(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(location))));
            });

            // The description icon is always hidden; only the text and its layout depend on the
            // data.
            row.eventDescriptionIcon.setVisibility(View.GONE);
            row.eventDescriptionLabel.setText(event.optString("description"));
            row.eventDescriptionLayout.setVisibility(event.optString("description").isEmpty() ? View.GONE : View.VISIBLE);

            String image = event.optString("image");
            row.eventImageFrame.setVisibility(image.isEmpty() ? View.GONE : View.VISIBLE);
            if (!image.isEmpty()) {
                // The image URL is loaded by Picasso; when there is no image, the frame is hidden.
                Picasso.with(EventListActivity.this).load(image).into(row.eventImage);
                row.eventImage.setOnClickListener(v -> {
                    GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_EVENT_IMAGE);
                    Picasso.with(EventListActivity.this).load(image).into(mExpanded.expandedImage);
                    mExpanded.expandedImageFrame.setVisibility(View.VISIBLE);
                });
            }

            String url = event.optString("url");
            row.eventDetailButton.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            row.eventDetailButton.setText(R.string.event_list_detail);
            row.eventDetailButton.setOnClickListener(v -> {
                GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_EVENT_LINK);
                HashMap<String, String> param = new HashMap<>();
                param.put(Logic.PARAM_KEY_OUTSIDE_URL, url);
                // Passes the "int" browse type together with the URL to Logic.transWebContents.
                param.put(Logic.PARAM_KEY_BROWSE_TYPE, "int");
                new Logic(EventListActivity.this).transWebContents(param);
            });

            row.addCalendarButton.setText(R.string.event_list_add_calendar);
            // The lambda captures the event bound to this position.
            row.addCalendarButton.setOnClickListener(v -> addToCalendar(event));
        }

        @Override
        public int getItemCount() {
            return mEvents.size();
        }
    }
}
