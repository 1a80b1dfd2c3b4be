/*
 * Exercises EasyRecyclerView together with a RecyclerArrayAdapter of strings under Robolectric.
 * setUp builds a bare activity that holds the view, an adapter whose rows show each item's text
 * followed by its data position, and one header row. layout() forces a measure and layout at a
 * fixed size so the RecyclerView creates its rows as children. The tests check three things:
 * clicks and data positions skip the header, the empty view hands over to the list once data
 * arrives, and the load-more footer asks once per page until an empty page switches it to the
 * no-more footer.
 */
package com.base.library.easyrecyclerview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.library.R;
import com.base.library.easyrecyclerview.adapter.BaseViewHolder;
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EasyRecyclerViewTest {
    private Activity activity;
    private EasyRecyclerView erc;
    private RecyclerArrayAdapter<String> adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        erc = new EasyRecyclerView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(erc);
        // Appending getDataPosition() to the text makes each row show its position among the data,
        // which differs from its adapter position. For example, "b" sits at adapter position 2
        // behind the header but shows "b1".
        adapter = new RecyclerArrayAdapter<String>(activity) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<String>(parent, android.R.layout.simple_list_item_1) {
                    @Override
                    public void setData(String data) {
                        ((TextView) itemView).setText(data + getDataPosition());
                    }
                };
            }
        };
        // The header is added before setAdapter, so it already takes adapter position 0 when the
        // list is first laid out.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            public View onCreateView(ViewGroup parent) {
                return new TextView(parent.getContext());
            }

            public void onBindView(View headerView) {
                ((TextView) headerView).setText("header");
            }
        });
        erc.setLayoutManager(new LinearLayoutManager(activity));
        erc.setAdapter(adapter);
    }

    /**
     * Measures at exactly 360 by 2000 and then lays out. 2000 is tall enough for every row these
     * tests read, up to child 4, to be created and bound.
     */
    private RecyclerView layout() {
        erc.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        erc.layout(0, 0, 360, 2000);
        return erc.getRecyclerView();
    }

    @Test
    public void itemClicksAndDataPositionsSkipTheHeaders() {
        adapter.addAll(Arrays.asList("a", "b"));
        List<Integer> clicks = new ArrayList<>();
        // Records each position the click listener receives. The expected [1] for the third child
        // shows that the header is subtracted.
        adapter.setOnItemClickListener(clicks::add);
        RecyclerView list = layout();

        // Child 0 is the header, child 1 is "a0" and child 2 is "b1".
        assertEquals("header", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("b1", ((TextView) list.getChildAt(2)).getText().toString());
        list.getChildAt(2).performClick();
        assertEquals(Collections.singletonList(1), clicks);
    }

    @Test
    public void emptyViewGivesWayWhenDataArrives() {
        erc.showEmpty();
        assertEquals(View.VISIBLE, erc.getEmptyView().getVisibility());
        // The list is hidden as INVISIBLE, not GONE, while the empty view shows.
        assertEquals(View.INVISIBLE, erc.getRecyclerView().getVisibility());

        // addAll alone switches the views back, with no layout pass in between.
        adapter.addAll(Collections.singletonList("a"));
        assertEquals(View.GONE, erc.getEmptyView().getVisibility());
        assertEquals(View.VISIBLE, erc.getRecyclerView().getVisibility());
    }

    @Test
    public void loadMoreAsksOncePerPageAndEndsOnAnEmptyPage() {
        int[] asked = {0};
        adapter.setMore(R.layout.view_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            public void onMoreShow() {
                // Counts how many times the footer asks for the next page.
                asked[0]++;
            }

            public void onMoreClick() {
            }
        });
        adapter.addAll(Arrays.asList("a", "b"));
        layout();
        // Rebinding and laying out the same page a second time must not raise the count: the
        // assertion below still expects one ask.
        adapter.notifyDataSetChanged();
        layout();
        // Runs the callbacks posted to the main looper, through which the ask reaches onMoreShow.
        ShadowLooper.idleMainLooper();
        assertEquals(1, asked[0]);
        // 4 = the header + "a" + "b" + the load-more footer.
        assertEquals(4, adapter.getItemCount());

        // A new page arms the footer again, so the next layout asks a second time.
        adapter.addAll(Collections.singletonList("c"));
        layout();
        ShadowLooper.idleMainLooper();
        assertEquals(2, asked[0]);

        adapter.setNoMore(R.layout.view_no_more);
        // An empty page after setNoMore ends loading. 5 = the header + three items + the no-more
        // footer, which is child 4.
        adapter.addAll(Collections.<String>emptyList());
        RecyclerView list = layout();
        assertEquals(5, adapter.getItemCount());
        assertEquals(activity.getString(R.string.base_no_more), ((TextView) list.getChildAt(4)).getText().toString());
    }
}
