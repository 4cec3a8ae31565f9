/*
 * Builds a horizontal route strip of airport stops and animates it during a paging swipe.
 * createView stacks one row per airport in a FrameLayout. Each row holds invisible placeholders
 * for the other stops, so only its own name, IATA code, marker and dots can show, at that stop's
 * place along the route. applySelection sets the alignment, alpha and dot visibility of every row
 * for a chosen index. onScroll receives swipe offsets, picks a center row and its neighbours once,
 * then slides and fades them; reset clears that cached state so the next swipe picks rows again.
 */
package com.zenverio.goms.kmg.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.model.json.AirportMoveModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class AirportMoveView {

    public static final Companion Companion = new Companion();

    // direction markers stored in transitionTarget
    private final int backwardIndex = 1;
    /**
     * Never assigned, so it stays 0. transitionTarget holds it while the offset rises and holds
     * backwardIndex while the offset falls. adjustIndex moves the chosen rows one ahead only in
     * the rising case.
     */
    private int currentIndex;
    private FrameLayout mFrameLayout;
    private int currentPosition;
    private int count;
    /**
     * Null until the first movement after construction or reset. clampAlpha, adjustIndex and
     * getCurrentView read it, so it must be set before initScrollState picks rows.
     */
    private Integer transitionTarget;
    /**
     * Offset from the previous onScroll call. When it is null, the next call computes no movement
     * and only records its offset.
     */
    private Float lastOffset;
    private View prevView;
    private View nextView;
    private View centerDot;
    private View centerLabel;
    /**
     * Row being slid during a swipe. When it is null, the next movement calls initScrollState to
     * choose rows again.
     */
    private View centerView;
    /**
     * Pixels the center row must scroll to bring its right-aligned content to the left edge,
     * measured once per swipe.
     */
    private int centerOffset;
    private ArrayList<AirportMoveModel> airports;
    /**
     * Left unassigned, so 0. With rightDotId 1 and airportId 2, these are the only ids set on any
     * view here; findViewById uses them to reach a row's left dot, right dot and name label.
     */
    private int leftDotId;
    private final int rightDotId = 1;
    private final int airportId = 2;
    /**
     * Lowest alpha given to names and dots of rows away from the selection, and to every IATA
     * line.
     */
    private final float dimAlpha = 0.4f;
    /**
     * A single LayoutParams instance is handed to every label and marker container, so changing it
     * affects all of them.
     */
    private final FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Sets each row's final look for the selected index: rows 1 through index scroll left, the
     * selected row and the one after it are fully opaque, and the rest are dimmed. Before layout,
     * computeOverflow yields 0, so no row moves.
     */
    public void applySelection(int index) {
        for (int i = 0, n = mFrameLayout.getChildCount(); i < n; i++) {
            View child = mFrameLayout.getChildAt(i);
            // Row 0 is already left-aligned, so only later rows up to the selection scroll by
            // their unused width. This moves their right-aligned content to the left edge.
            if (1 <= i && index >= i) {
                child.scrollTo(computeOverflow(child), (int) child.getY());
            }
            // The centerDot and centerLabel fields serve as loop temporaries here, so this
            // overwrites the views that a running swipe fades in updateAlphas.
            centerDot = child != null ? child.findViewById(leftDotId) : null;
            centerLabel = child != null ? child.findViewById(rightDotId) : null;
            // For index 2, rows 2 and 3 get alpha 1, while rows 0, 1 and 4 get 0.4.
            float alpha = (index == i || index == i - 1) ? 1 : dimAlpha;
            View airportView = child.findViewById(airportId);
            airportView.setAlpha(alpha);

            if (centerDot != null) {
                centerDot.setAlpha(alpha);
            }
            if (centerLabel != null) {
                centerLabel.setAlpha(alpha);
            }
            // Rows up to the selection show their left dot and hide their right dot; rows after it
            // do the reverse.
            boolean shouldHide = i > index;
            if (centerDot != null) {
                centerDot.setVisibility(shouldHide ? View.INVISIBLE : View.VISIBLE);
            }
            if (centerLabel != null) {
                centerLabel.setVisibility(shouldHide ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }


    /**
     * Only state 1 has an effect. Once lastOffset and centerView are cleared, the next onScroll
     * call just records its offset, and the call after that chooses rows anew around position.
     */
    public void reset(int state, int position) {
        // clear the transition state and take the new position
        if (state == 1) {
            transitionTarget = null;
            lastOffset = null;
            centerView = null;
            centerDot = null;
            centerLabel = null;
            currentPosition = position;
            centerOffset = 0;
        }
    }

    /**
     * Returns a FrameLayout with one full-width row per airport, in list order, and keeps the list
     * for hasChanged. Display names are set first because every label built below reads them.
     */
    public View createView(Context context, ArrayList<AirportMoveModel> airports) {
        this.airports = airports;
        setDisplayNames(airports);
        int index = 0;
        currentPosition = 0;
        count = airports.size();
        mFrameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams flLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFrameLayout.setLayoutParams(flLayoutParams);
        for (AirportMoveModel airport : airports) {
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each row holds placeholders for earlier stops, then the stop's own column, then
            // placeholders for later stops, which keeps the visible stop at its place along the
            // route.
            ArrayList<View> leftViews = createLeftViews(context, airports, index);
            if (leftViews != null) {
                for (View v : leftViews) {
                    linearLayout.addView(v);
                }
            }


            // currentPosition is 0 here, so every row after the first gets right gravity and only
            // row 0 starts left-aligned. applySelection and onScroll later scroll rows left.
            boolean isRight = index > currentPosition;
            ArrayList<View> columnViews = createColumnViews(context, airport, index, airports.size());

            for (View ll : columnViews) {
                linearLayout.addView(ll);
            }


            ArrayList<View> rightViews = createRightViews(context, airports, index);
            if (rightViews != null) {
                for (View v : rightViews) {
                    linearLayout.addView(v);
                }
            }

            linearLayout.setGravity(isRight ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.CENTER_VERTICAL);
            linearLayout.setLayoutParams(llParams);
            mFrameLayout.addView(linearLayout);
            index++;
        }

        return mFrameLayout;
    }

    /**
     * Adds an invisible label, optional marker and leading dot for each stop before i, with no dot
     * before stop 0. Returns null when i is 0, and createView skips that.
     */
    private ArrayList<View> createLeftViews(Context context, ArrayList<AirportMoveModel> airports, int i) {
        int index = 0;
        ArrayList<View> viewList = null;
        for (AirportMoveModel airport : airports) {
            int position = index++;
            if (i > position) {
                if (viewList == null) {
                    viewList = new ArrayList<>();
                }
                if (position > 0) {
                    viewList.add(createDot(context));
                }
                viewList.add(createHiddenLabel(context, airport.getMDisplayName()));
                String marker = airport.getMarker();
                if (marker != null) {
                    viewList.add(createHiddenMarker(context, marker));
                }
            }
        }
        return viewList;
    }

    private View createAirportView(Context context, AirportMoveModel airport, int i) {
        LinearLayout airportView = new LinearLayout(context);
        airportView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        airportView.setOrientation(LinearLayout.VERTICAL);
        // Reads count, which createView sets before building rows. The first stop's text aligns
        // left, the last stop's aligns right, and the rest are centred.
        airportView.setGravity(i == 0 ? Gravity.LEFT : i == count - 1 ? Gravity.RIGHT : Gravity.CENTER);

        TextView shortName = createLabel(context, airport.getMDisplayName());
        String iata = airport.getIata();
        // A missing IATA code shows as "--". This line is dimmed to 0.4 and has no id, so later
        // alpha changes never reach it.
        TextView airView = createLabel(context, iata == null ? "--" : iata);
        airView.setAlpha(dimAlpha);
        shortName.setId(airportId);

        airportView.addView(shortName);
        airportView.addView(airView);
        return airportView;
    }

    /**
     * Parts of row i that can become visible: a left dot (leftDotId) except for the first stop,
     * the name and code column, an optional marker, and a right dot (rightDotId) except for the
     * last stop. The dots start invisible, and the click listener is set on the column only.
     */
    private ArrayList<View> createColumnViews(Context context, AirportMoveModel airport, int i, int size) {
        ArrayList<View> views = new ArrayList<>();

        View indexView = createDot(context);
        View childAt = createDot(context);
        View airportView = createAirportView(context, airport, i);

        indexView.setId(leftDotId);
        childAt.setId(rightDotId);

        if (i > 0) {
            views.add(indexView);
        }
        views.add(airportView);

        if (airport.getMarker() != null) {
            views.add(createMarkerView(context, airport.getMarker()));
        }
        if (i < (size - 1)) {
            views.add(childAt);
        }
        airportView.setOnClickListener(new AirportClickListener(context, airport));
        return views;
    }

    /**
     * Mirror of createLeftViews for stops after i, with a trailing dot after each stop except the
     * last. Returns null for the last row.
     */
    private ArrayList<View> createRightViews(Context context, ArrayList<AirportMoveModel> airports, int i) {
        ArrayList<View> viewList = null;

        int index = 0;

        for (AirportMoveModel airport : airports) {
            int position = index++;
            if (i < position) {
                if (viewList == null) {
                    viewList = new ArrayList<>();
                }
                viewList.add(createHiddenLabel(context, airport.getMDisplayName()));
                String marker = airport.getMarker();
                if (marker != null) {
                    viewList.add(createHiddenMarker(context, marker));
                }
                if (position < airports.size() - 1) {
                    viewList.add(createDot(context));
                }
            }
        }
        return viewList;
    }

    private void setDisplayNames(ArrayList<AirportMoveModel> airports) {
        int totalLength = 0;
        Iterator<AirportMoveModel> it = airports.iterator();
        while (it.hasNext()) {
            String name = it.next().getName();
            // A missing name counts as 2 characters, the length of the "--" it is shown as.
            totalLength += name != null ? name.length() : 2;
        }
        // names that fit the 20-character budget are shown in full
        if (totalLength <= 20) {
            for (AirportMoveModel airport : airports) {
                String displayName = "--";
                String name = airport.getName();
                if (name != null) {
                    displayName = name;
                }
                airport.setMDisplayName(displayName);
            }
            return;
        }
        // Example: names of length 10, 8 and 6 sum to 24. findMaxLength returns 7, so the names
        // become 7, 7 and 6 characters long.
        int preferredMaxLength = findMaxLength(airports);
        Iterator<AirportMoveModel> airportsIterator = airports.iterator();
        while (airportsIterator.hasNext()) {
            AirportMoveModel model = airportsIterator.next();
            String displayName = "--";
            String name = model.getName();
            if (name != null) {
                displayName = name;
            }
            model.setMDisplayName(ellipsize(displayName, preferredMaxLength));
        }
    }

    /**
     * Lowers the per-name cap from 15 until the capped lengths sum to 20 or less, stopping at 5
     * even if they still exceed it. For lengths 10, 8 and 6, a cap of 8 gives 22 and a cap of 7
     * gives 20, so the result is 7.
     */
    private int findMaxLength(ArrayList<AirportMoveModel> airports) {
        int preferredMaxLength = 15;
        while (exceedsWidth(airports, preferredMaxLength) && preferredMaxLength > 5) {
            preferredMaxLength--;
        }
        return preferredMaxLength;
    }

    // keeps the start and the end of the text joined by ".."
    private String ellipsize(String text, int maxLength) {
        // Keeps the first left-1 characters and the last maxLength-left-1, so a shortened result
        // is exactly maxLength long. Text no longer than maxLength comes back unchanged.
        String myText = text;
        if (myText.length() > maxLength) {
            // Example: a 10-character text with maxLength 7 gives left 4 and right 8. The result
            // is three leading characters, "..", then the characters at positions 8 and 9.
            int left = (maxLength / 2) + (maxLength % 2);
            int right = myText.length() - (maxLength - left) + 1;
            String substring = myText.substring(0, left - 1);
            int length = myText.length();
            myText = substring + ".." + myText.substring(right, length);
        }
        return myText;
    }

    /**
     * Passes the marker text and two colours to ViewHelper, then places the result in a vertical
     * container with a start margin of d4.
     */
    private View createMarkerView(Context context, String marker) {
        TextView imageView = new TextView(context);
        ViewHelper.setTextDrawableSmall(imageView, context, marker,
                R.color.bg_fc3c56,
                R.color.white);
        int dp1 = DensityUtils.dpToPx(context, 1);
        imageView.setPadding(dp1, 0, dp1, 0);

        LinearLayout container = new LinearLayout(context);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageViewParams.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.d4));


        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(imageView, imageViewParams);

        // Stays invisible but keeps the height of a d14-sized line beneath the marker.
        TextView floatingTextView = new TextView(context);
        floatingTextView.setVisibility(View.INVISIBLE);
        floatingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.d14));

        container.addView(floatingTextView);
        container.setLayoutParams(wrapParams);
        return container;
    }


    private TextView createLabel(Context context, String label) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.d15));
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setText(label);
        textView.setLayoutParams(wrapParams);
        // Limits labels to 150 dp on one line, so longer text cannot widen the row.
        textView.setMaxWidth(DensityUtils.dpToPx(context, 150));
        textView.setLines(1);
        return textView;
    }

    private TextView createHiddenLabel(Context context, String label) {
        TextView textView = createLabel(context, label);
        textView.setVisibility(View.INVISIBLE);
        return textView;
    }

    private View createHiddenMarker(Context context, String marker) {
        View markerView = createMarkerView(context, marker);
        markerView.setVisibility(View.INVISIBLE);
        return markerView;
    }

    /**
     * Every dot starts invisible. Only the dots carrying ids in a stop's own column are ever
     * shown, by applySelection or initScrollState; the others just reserve width.
     */
    private View createDot(Context context) {
        View dotView = newDotTextView(context);
        dotView.setVisibility(View.INVISIBLE);
        return dotView;
    }

    private View newDotTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.d7));
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setText("●");

        int px4 = context.getResources().getDimensionPixelOffset(R.dimen.d8);
        textView.setPadding(px4, 0, px4, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * Caps each name at preferredMaxLength, counts a missing name as 2, and reports whether the
     * total passes 20.
     */
    private boolean exceedsWidth(ArrayList<AirportMoveModel> items, int preferredMaxLength) {
        Iterator<AirportMoveModel> it = items.iterator();
        int width = 0;
        while (it.hasNext()) {
            String name = it.next().getName();
            int length;
            length = name != null ? name.length() : 2;
            width += length <= preferredMaxLength ? length : preferredMaxLength;
        }
        return width > 20;
    }


    /**
     * True when either list is null, the sizes differ, or any pair at the same index is unequal by
     * the model's equals. The null and size checks run first, so hasDataChanged never indexes past
     * the new list.
     */
    public boolean hasChanged(ArrayList<AirportMoveModel> newAirports) {
        return airports == null || newAirports == null || airports.size() != newAirports.size() || hasDataChanged(newAirports);
    }

    private boolean hasDataChanged(ArrayList<AirportMoveModel> newAirports) {
        int index = 0;
        for (AirportMoveModel airport : airports) {
            if (!Objects.equals(airport, newAirports.get(index))) {
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * Acts only on movement between two calls. The first call after reset has no previous offset
     * and just records one, and a change of 0.99 or more, such as 0.995 to 0, is also skipped.
     */
    public void onScroll(float positionOffset) {
        float dx = 0f;
        if (lastOffset != null) {
            dx = positionOffset - lastOffset;
        }

        if (Math.abs(dx) < 0.99 && Math.abs(dx) > 0) {
            transitionTarget = dx > 0 ? currentIndex : backwardIndex;
            // Rows are chosen only on the first movement after reset, after the direction is
            // stored, because getCurrentView and adjustIndex read it. Later direction changes only
            // affect clampAlpha.
            if (centerView == null) {
                initScrollState(currentPosition);
            }
            // Slides the center row in proportion to the offset: with centerOffset 200 and offset
            // 0.25 it scrolls 50 px, reaching 200 at offset 1.
            int newScroll = (int) (centerOffset * positionOffset);
            if (centerView != null) {
                centerView.scrollTo(newScroll, (int) centerView.getY());
            }

            updateAlphas(positionOffset);
        }

        lastOffset = positionOffset;
    }

    public void onPageSelected(int position) {
    }

    /**
     * Both branches raise values below dimAlpha to dimAlpha, so the result is never under 0.4 in
     * either direction: 0.2 becomes 0.4, and 0.7 stays 0.7.
     */
    private float clampAlpha(float alpha, boolean isFirst) {
        boolean dimmed = false;
        if (transitionTarget != null && ((transitionTarget == currentIndex) && isFirst || (transitionTarget == backwardIndex) && !isFirst)) {
            dimmed = true;
        }
        if (dimmed && alpha < dimAlpha) {
            return dimAlpha;
        } else if (!dimmed && alpha < dimAlpha) {
            return dimAlpha;
        }
        return alpha;
    }

    /**
     * Row after the adjusted position, or null past the last row. From currentPosition 2, this is
     * row 4 when moving forward and row 3 when moving backward.
     */
    private View getNextView(int position) {
        position = adjustIndex(position);
        int nextIndex = position + 1;
        return nextIndex < count ? mFrameLayout.getChildAt(nextIndex) : null;
    }

    /**
     * Row before the adjusted position, or null before row 0. From position 2, this is row 2 when
     * moving forward and row 1 when moving backward.
     */
    private View getPrevView(int position) {
        position = adjustIndex(position);
        int prevIndex = position - 1;
        return (prevIndex >= 0) ? mFrameLayout.getChildAt(prevIndex) : null;
    }

    private int adjustIndex(int index) {
        return transitionTarget != null && transitionTarget == currentIndex ? index + 1 : index;
    }

    /**
     * The center row is the one after position when moving forward, otherwise position itself.
     * getChildAt returns null for an index past the last row.
     */
    private View getCurrentView(int position) {
        int pos = this.transitionTarget != null && (this.transitionTarget == this.currentIndex) ? position + 1 : position;
        return this.mFrameLayout.getChildAt(pos);
    }

    /**
     * Caches the center row and its neighbours and shows both of the center row's dots so
     * updateAlphas can cross-fade them. Then measures how far the center row must scroll.
     */
    private void initScrollState(int position) {
        centerView = getCurrentView(position);
        prevView = getPrevView(currentPosition);
        nextView = getNextView(currentPosition);
        centerDot = centerView != null ? centerView.findViewById(leftDotId) : null;
        centerLabel = centerView != null ? centerView.findViewById(rightDotId) : null;
        if (centerDot != null) {
            centerDot.setVisibility(View.VISIBLE);
        }
        if (centerLabel != null) {
            centerLabel.setVisibility(View.VISIBLE);
        }
        centerOffset = computeOverflow(centerView);
    }

    // width of the row not covered by its children
    private int computeOverflow(View view) {
        int itemViewLength = 0;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = viewGroup.getChildAt(i);
                itemViewLength += v.getWidth();
            }
        }

        return view.getWidth() - itemViewLength;
    }

    /**
     * Does nothing for a null row. Gives the name label the alpha and gives exactly one dot the
     * alpha, the left dot when dotVisible and the right one otherwise; the other dot gets 0.
     */
    private void applyEdgeAlpha(View v, float alpha, boolean dotVisible) {
        View dotView;
        View textView;
        if (v != null && (dotView = v.findViewById(leftDotId)) != null) {
            dotView.setAlpha(dotVisible ? alpha : 0f);
        }

        if (v != null && (textView = v.findViewById(airportId)) != null) {
            textView.setAlpha(alpha);
        }

        if (v != null && (dotView = v.findViewById(rightDotId)) != null) {
            dotView.setAlpha(dotVisible ? 0f : alpha);
        }
    }

    /**
     * Cross-fades the center row's dots, with the left dot rising with the offset and the right
     * dot falling. Fades the previous row out and the next row in: at offset 0.8, the previous row
     * gets 0.4 (0.2 raised) on its left dot and the next row gets 0.8 on its right dot.
     */
    @TargetApi(19)
    private void updateAlphas(float alpha) {
        if (centerDot != null) {
            centerDot.setAlpha(alpha);
        }
        if (centerLabel != null) {
            centerLabel.setAlpha(1 - alpha);
        }

        float newAlpha = clampAlpha(1 - alpha, true);
        applyEdgeAlpha(prevView, newAlpha, true);


        newAlpha = clampAlpha(alpha, false);

        applyEdgeAlpha(nextView, newAlpha, false);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
