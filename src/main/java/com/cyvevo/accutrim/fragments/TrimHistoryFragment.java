/*
 * Shows one animal's hoof trim history as an expandable list. Each group row is one trim record,
 * with its date, its event and a colour for each foot. Each child row details one foot that has
 * any finding. selectedCowChanged clears the list and starts loadHoofTrims, which queries the
 * trims, fetches missing limbs per trim, and passes each trim to trimNext, which fetches missing
 * lesions and appends it to lstTrims. trimComplete sorts lstTrims and refreshes the adapter built
 * in onActivityCreated, so a load must not start before that method has run. Layouts and colours
 * follow the dark-mode preference or, under the default-mode preference, the system night mode.
 */
package com.cyvevo.accutrim.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.IVisitController;
import com.cyvevo.accutrim.IVisitCowController;
import com.cyvevo.accutrim.IVisitCowListener;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.databinding.FragmentVisitCowSelectorBinding;
import com.cyvevo.accutrim.domain.ActionType;
import com.cyvevo.accutrim.domain.Enums;
import com.cyvevo.accutrim.domain.FlagEnumSet;
import com.cyvevo.accutrim.domain.TreatmentType;
import com.cyvevo.accutrim.util.ObservableManager;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import database.dataprovider.ApiServiceBroker;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;

import model.HoofTrimCow;
import model.HoofTrimLesion;
import model.HoofTrimLimb;

import org.joda.time.format.DateTimeFormat;

import rest.Filter;
import rest.FilterBuilder;

import timber.log.Timber;

/**
 * Implements IVisitCowListener so the parent can trigger a reload through selectedCowChanged. The
 * casts below expect the parent fragment to implement IVisitCowController and the activity to
 * implement IVisitController.
 */
public class TrimHistoryFragment extends Fragment implements IVisitCowListener {
    /**
     * Key under which the trim query is handed to ObservableManager through manageObservable.
     */
    private final static int HOOF_TRIM_COW = 1;
    /**
     * Created in onActivityCreated and null before it. startNewTask and trimComplete call it
     * without a null check.
     */
    private BaseExpandableListAdapter listAdapter;

    /**
     * Rebound in onCreateView whenever a dark layout replaces the first inflation, so it matches
     * the view that method returns.
     */
    private FragmentVisitCowSelectorBinding binding;

    /**
     * Trim records behind the group rows, indexed by group position. Created in onActivityCreated,
     * emptied by startNewTask, appended to by trimNext and put in display order by trimComplete.
     */
    private ArrayList<HoofTrimCow> lstTrims;
    /**
     * Preference key. When it is true, dark layouts and light-on-dark colours are used whatever
     * the system night mode is.
     */
    public static final String DARK_MODE = "darkMode";
    /**
     * Preference key read only when DARK_MODE is false. When it is true, the system night mode
     * picks dark or light; when it is false, light layouts and colours are used.
     */
    public static final String DEFAULT_MODE = "defaultMode";

    /**
     * Reread from preferences each time a view is built, so a changed setting reaches rows drawn
     * afterwards.
     */
    private boolean darkMode = false;
    /**
     * Replaced by a new list for every trim in the map step of loadHoofTrims, so each trim keeps
     * its own limb list rather than all trims sharing one.
     */
    private ArrayList<HoofTrimLimb> lstLimb = new ArrayList<>();
    /**
     * Replaced by a new list for every limb whose lesions are fetched in trimNext, so limbs never
     * share a lesion list.
     */
    private ArrayList<HoofTrimLesion> lstLesions = new ArrayList<>();
    /**
     * Built on first use by getLesionsComp and reused for every later sort.
     */
    private Comparator<HoofTrimLesion> lesionsComp;
    /**
     * Lesion type to letter map, filled once by getLesionLetter from resource arrays.
     */
    private SparseArray<String> lesionsMap;

    public static TrimHistoryFragment newInstance() {
        return new TrimHistoryFragment();
    }

    /**
     * Created on the first load from the App using authToken, then reused for the trim, limb and
     * lesion requests of every later load.
     */
    private ApiServiceBroker mApiService;
    /**
     * Read from the App in onActivityCreated; before that call it is null.
     */
    private String authToken;
    /**
     * Caches the six text views of a group row in the row's tag, so findViewById runs once per
     * inflated row instead of on every rebind.
     */
    private class GroupViewHolder {
        public TextView txtDate;
        public TextView txtEvent;
        public TextView txtLf;
        public TextView txtLr;
        public TextView txtRf;
        public TextView txtRr;
    }

    /**
     * Caches the text views of a child row in its tag, as GroupViewHolder does for group rows.
     */
    private class ChildViewHolder {
        public TextView txtActions;
        public TextView txtLesions;
        public TextView txtLimType;
        public TextView txtOptionalTreatments;
        public TextView txtReCheck;
        public TextView txtTreatments;
    }

    /**
     * Always inflates the light layout through the binding first. When dark mode is forced, or
     * DEFAULT_MODE is set and the system is in night mode, it inflates the dark layout and
     * rebinds, and the first view is dropped. Both layouts are bound with the same binding class,
     * so they need the same view ids, including lstCows.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.i("FragmentVisitCowSelector onCreateView executed");
        binding = FragmentVisitCowSelectorBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

            /* Dark mode layout for this page */
        darkMode = SharedPreferenceController.getBooleanFromPreferences(getContext(), DARK_MODE, false);
        // DARK_MODE wins over DEFAULT_MODE; the night mode check is reached only when dark mode is
        // off.
        if (darkMode) {
            view = inflater.inflate(R.layout.fragment_visit_cow_selector_dark,container,false);
            if(view != null)
                binding = FragmentVisitCowSelectorBinding.bind(view);
        } else if(SharedPreferenceController.getBooleanFromPreferences(getContext(), DEFAULT_MODE, false)){
            // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, which hold one of
            // the three night values handled below.
            int currentNightMode = getContext().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_YES:
                    view = inflater.inflate(R.layout.fragment_visit_cow_selector_dark,container,false);
                    if(view != null)
                        binding = FragmentVisitCowSelectorBinding.bind(view);
                    break;
                // Light or undefined night mode keeps the light layout already inflated above.
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    // do nothing
            }
        }

        return view;
    }

    /**
     * Reads the auth token, creates the empty trim list and the adapter, then attaches the adapter
     * to the list view. It uses getView, so onCreateView must already have returned a view.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.i("FragmentVisitCowSelector onActivityCreated executed");
        authToken = ((App) getActivity().getApplication()).getAuthToken();

        // Created here rather than at the field declaration, so lstTrims stays null until this
        // method runs.
        lstTrims = new ArrayList<>();

        // Groups are the entries of lstTrims. The children of a group are worked out again from
        // the trim's four limbs on each call and are never stored.
        listAdapter = new BaseExpandableListAdapter() {
            // The theme branches below inflate a layout only when convertView is null. A recycled
            // row keeps the layout it was created with even if the preference has changed since.
            @Override
            public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
                darkMode = SharedPreferenceController.getBooleanFromPreferences(getContext(), DARK_MODE, false);
                if (darkMode) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getActivity())
                                .inflate(R.layout.list_item_visit_cow_group_dark_mode, parent, false);
                        GroupViewHolder holder = new GroupViewHolder();
                        holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
                        holder.txtEvent = (TextView) convertView.findViewById(R.id.txtEvent);
                        holder.txtLf = (TextView) convertView.findViewById(R.id.txtLf);
                        holder.txtLr = (TextView) convertView.findViewById(R.id.txtLr);
                        holder.txtRf = (TextView) convertView.findViewById(R.id.txtRf);
                        holder.txtRr = (TextView) convertView.findViewById(R.id.txtRr);
                        convertView.setTag(holder);
                    }
                } else if(SharedPreferenceController.getBooleanFromPreferences(getContext(), DEFAULT_MODE, false)){
                    int currentNightMode = getContext().getResources().getConfiguration().uiMode
                            & Configuration.UI_MODE_NIGHT_MASK;
                    switch (currentNightMode) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            if (convertView == null) {
                                convertView = LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_visit_cow_group, parent, false);
                                GroupViewHolder holder = new GroupViewHolder();
                                holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
                                holder.txtEvent = (TextView) convertView.findViewById(R.id.txtEvent);
                                holder.txtLf = (TextView) convertView.findViewById(R.id.txtLf);
                                holder.txtLr = (TextView) convertView.findViewById(R.id.txtLr);
                                holder.txtRf = (TextView) convertView.findViewById(R.id.txtRf);
                                holder.txtRr = (TextView) convertView.findViewById(R.id.txtRr);
                                convertView.setTag(holder);
                            }
                            break;
                        case Configuration.UI_MODE_NIGHT_YES:
                            if (convertView == null) {
                                convertView = LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_visit_cow_group_dark_mode, parent, false);
                                GroupViewHolder holder = new GroupViewHolder();
                                holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
                                holder.txtEvent = (TextView) convertView.findViewById(R.id.txtEvent);
                                holder.txtLf = (TextView) convertView.findViewById(R.id.txtLf);
                                holder.txtLr = (TextView) convertView.findViewById(R.id.txtLr);
                                holder.txtRf = (TextView) convertView.findViewById(R.id.txtRf);
                                holder.txtRr = (TextView) convertView.findViewById(R.id.txtRr);
                                convertView.setTag(holder);
                            }
                            break;
                        // Undefined night mode inflates nothing here and falls to the light layout
                        // below.
                        case Configuration.UI_MODE_NIGHT_UNDEFINED:
                            // do nothing
                    }
                }

                // Inflates the light layout when nothing above did: the light preference,
                // undefined night mode, or DEFAULT_MODE false.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.list_item_visit_cow_group, parent, false);
                    GroupViewHolder holder = new GroupViewHolder();
                    holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
                    holder.txtEvent = (TextView) convertView.findViewById(R.id.txtEvent);
                    holder.txtLf = (TextView) convertView.findViewById(R.id.txtLf);
                    holder.txtLr = (TextView) convertView.findViewById(R.id.txtLr);
                    holder.txtRf = (TextView) convertView.findViewById(R.id.txtRf);
                    holder.txtRr = (TextView) convertView.findViewById(R.id.txtRr);
                    convertView.setTag(holder);
                }

                // The tag set at inflation supplies the cached views, whichever branch created the
                // row.
                GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
                HoofTrimCow hoofTrimCow = lstTrims.get(groupPosition);

                // The shown date comes from the trim's visit, so getVisit must be non-null. It is
                // printed in Joda-Time's medium date style for the default locale.
                holder.txtDate.setText(DateTimeFormat.mediumDate().print(hoofTrimCow.getVisit().getVisitDate()));
                HoofTrimCow cow = (HoofTrimCow) getGroup(groupPosition);
                // An event type not listed here sets no text, so a recycled row keeps the event
                // text it had before.
                switch (cow.getEventType()) {
                    case Enums.EVENT_TYPE_TRIM:
                        holder.txtEvent.setText(R.string.event_trim);
                        break;
                    case Enums.EVENT_TYPE_LAME:
                        holder.txtEvent.setText(R.string.event_lame);
                        break;
                    case Enums.EVENT_TYPE_TRIM_REAR:
                        holder.txtEvent.setText(R.string.event_trim_rear_feet);
                        break;
                    case Enums.EVENT_TYPE_RE_CHECK:
                        holder.txtEvent.setText(R.string.event_recheck);
                        break;
                }

                // Each foot's colour: not green gives red; green with a limb record gives green;
                // no limb record gives the neutral text colour. For example, a limb with one
                // lesion is red, a limb with no lesions and all fields zero is green, and a null
                // LF limb is white on dark.
                darkMode = SharedPreferenceController.getBooleanFromPreferences(getContext(), DARK_MODE, false);
                if (darkMode) {
                    holder.txtLf.setTextColor(isGreen(hoofTrimCow.getLimbLf()) ? (hoofTrimCow.getLimbLf() == null ? getResources().getColor(android.R.color.white)
                            : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                    holder.txtRf.setTextColor(isGreen(hoofTrimCow.getLimbRf()) ? (hoofTrimCow.getLimbRf() == null ? getResources().getColor(android.R.color.white)
                            : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                    holder.txtLr.setTextColor(isGreen(hoofTrimCow.getLimbLr()) ? (hoofTrimCow.getLimbLr() == null ? getResources().getColor(android.R.color.white)
                            : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                    holder.txtRr.setTextColor(isGreen(hoofTrimCow.getLimbRr()) ? (hoofTrimCow.getLimbRr() == null ? getResources().getColor(android.R.color.white)
                            : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                } else if(SharedPreferenceController.getBooleanFromPreferences(getContext(), DEFAULT_MODE, false)){
                    int currentNightMode = getContext().getResources().getConfiguration().uiMode
                            & Configuration.UI_MODE_NIGHT_MASK;
                    switch (currentNightMode) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            holder.txtLf.setTextColor(isGreen(hoofTrimCow.getLimbLf()) ? (hoofTrimCow.getLimbLf() == null ? getResources().getColor(android.R.color.black)
                                    : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                            holder.txtRf.setTextColor(isGreen(hoofTrimCow.getLimbRf()) ? (hoofTrimCow.getLimbRf() == null ? getResources().getColor(android.R.color.black)
                                    : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                            holder.txtLr.setTextColor(isGreen(hoofTrimCow.getLimbLr()) ? (hoofTrimCow.getLimbLr() == null ? getResources().getColor(android.R.color.black)
                                    : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                            holder.txtRr.setTextColor(isGreen(hoofTrimCow.getLimbRr()) ? (hoofTrimCow.getLimbRr() == null ? getResources().getColor(android.R.color.black)
                                    : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                            break;
                        case Configuration.UI_MODE_NIGHT_YES:
                            holder.txtLf.setTextColor(isGreen(hoofTrimCow.getLimbLf()) ? (hoofTrimCow.getLimbLf() == null ? getResources().getColor(android.R.color.white)
                                    : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                            holder.txtRf.setTextColor(isGreen(hoofTrimCow.getLimbRf()) ? (hoofTrimCow.getLimbRf() == null ? getResources().getColor(android.R.color.white)
                                    : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                            holder.txtLr.setTextColor(isGreen(hoofTrimCow.getLimbLr()) ? (hoofTrimCow.getLimbLr() == null ? getResources().getColor(android.R.color.white)
                                    : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                            holder.txtRr.setTextColor(isGreen(hoofTrimCow.getLimbRr()) ? (hoofTrimCow.getLimbRr() == null ? getResources().getColor(android.R.color.white)
                                    : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                            break;
                        // Undefined night mode sets no colours here, so the text keeps whatever
                        // colour it already has.
                        case Configuration.UI_MODE_NIGHT_UNDEFINED:
                            // do nothing
                    }
                } else {
                    // With neither preference set, light colours are used: black marks a missing
                    // limb record.
                    holder.txtLf.setTextColor(isGreen(hoofTrimCow.getLimbLf()) ? (hoofTrimCow.getLimbLf() == null ? getResources().getColor(android.R.color.black)
                            : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                    holder.txtRf.setTextColor(isGreen(hoofTrimCow.getLimbRf()) ? (hoofTrimCow.getLimbRf() == null ? getResources().getColor(android.R.color.black)
                            : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                    holder.txtLr.setTextColor(isGreen(hoofTrimCow.getLimbLr()) ? (hoofTrimCow.getLimbLr() == null ? getResources().getColor(android.R.color.black)
                            : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                    holder.txtRr.setTextColor(isGreen(hoofTrimCow.getLimbRr()) ? (hoofTrimCow.getLimbRr() == null ? getResources().getColor(android.R.color.black)
                            : getResources().getColor(R.color.green)) : getResources().getColor(R.color.red));
                }

                return convertView;
            }

            // Builds one foot's detail row with the limb name, sorted lesions, recheck, action and
            // treatment abbreviations. The limb is the childPosition-th non-green limb returned by
            // getChild.
            @Override
            public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
                darkMode = SharedPreferenceController.getBooleanFromPreferences(getContext(), DARK_MODE, false);
                if (darkMode) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getActivity())
                                .inflate(R.layout.list_item_visit_cow_child_dark_mode, null);
                        ChildViewHolder holder = new ChildViewHolder();
                        holder.txtActions = (TextView) convertView.findViewById(R.id.txtAction);
                        holder.txtLesions = (TextView) convertView.findViewById(R.id.txtLesion);
                        holder.txtLimType = (TextView) convertView.findViewById(R.id.txtLimbType);
                        holder.txtOptionalTreatments = (TextView) convertView.findViewById(R.id.txtOptTreatments);
                        holder.txtReCheck = (TextView) convertView.findViewById(R.id.txtReCheck);
                        holder.txtTreatments = (TextView) convertView.findViewById(R.id.txtTreatments);
                        convertView.setTag(holder);
                    }
                } else if(SharedPreferenceController.getBooleanFromPreferences(getContext(), DEFAULT_MODE, false)){
                    int currentNightMode = getContext().getResources().getConfiguration().uiMode
                            & Configuration.UI_MODE_NIGHT_MASK;
                    switch (currentNightMode) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            if (convertView == null) {
                                convertView = LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_visit_cow_child, null);
                                ChildViewHolder holder = new ChildViewHolder();
                                holder.txtActions = (TextView) convertView.findViewById(R.id.txtAction);
                                holder.txtLesions = (TextView) convertView.findViewById(R.id.txtLesion);
                                holder.txtLimType = (TextView) convertView.findViewById(R.id.txtLimbType);
                                holder.txtOptionalTreatments = (TextView) convertView.findViewById(R.id.txtOptTreatments);
                                holder.txtReCheck = (TextView) convertView.findViewById(R.id.txtReCheck);
                                holder.txtTreatments = (TextView) convertView.findViewById(R.id.txtTreatments);
                                convertView.setTag(holder);
                            }
                            break;
                        case Configuration.UI_MODE_NIGHT_YES:
                            if (convertView == null) {
                                convertView = LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_visit_cow_child_dark_mode, null);
                                ChildViewHolder holder = new ChildViewHolder();
                                holder.txtActions = (TextView) convertView.findViewById(R.id.txtAction);
                                holder.txtLesions = (TextView) convertView.findViewById(R.id.txtLesion);
                                holder.txtLimType = (TextView) convertView.findViewById(R.id.txtLimbType);
                                holder.txtOptionalTreatments = (TextView) convertView.findViewById(R.id.txtOptTreatments);
                                holder.txtReCheck = (TextView) convertView.findViewById(R.id.txtReCheck);
                                holder.txtTreatments = (TextView) convertView.findViewById(R.id.txtTreatments);
                                convertView.setTag(holder);
                            }
                            break;
                        case Configuration.UI_MODE_NIGHT_UNDEFINED:
                            // do nothing
                    }
                }

                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.list_item_visit_cow_child, null);
                    ChildViewHolder holder = new ChildViewHolder();
                    holder.txtActions = (TextView) convertView.findViewById(R.id.txtAction);
                    holder.txtLesions = (TextView) convertView.findViewById(R.id.txtLesion);
                    holder.txtLimType = (TextView) convertView.findViewById(R.id.txtLimbType);
                    holder.txtOptionalTreatments = (TextView) convertView.findViewById(R.id.txtOptTreatments);
                    holder.txtReCheck = (TextView) convertView.findViewById(R.id.txtReCheck);
                    holder.txtTreatments = (TextView) convertView.findViewById(R.id.txtTreatments);
                    convertView.setTag(holder);
                }

                // getChild rebuilds the non-green limbs in LF, RF, LR, RR order and indexes them
                // with childPosition. getChildrenCount counts the same four checks, so the list
                // only asks for positions below that count.
                HoofTrimLimb limb = (HoofTrimLimb) getChild(groupPosition, childPosition);
                ChildViewHolder holder = (ChildViewHolder) convertView.getTag();

                // A limb type outside the four listed leaves the name text unchanged.
                switch (limb.getLimbType()) {
                    case Enums.LIMB_TYPE_LF:
                        holder.txtLimType.setText(R.string.lf);
                        break;
                    case Enums.LIMB_TYPE_LR:
                        holder.txtLimType.setText(R.string.lr);
                        break;
                    case Enums.LIMB_TYPE_RF:
                        holder.txtLimType.setText(R.string.rf);
                        break;
                    case Enums.LIMB_TYPE_RR:
                        holder.txtLimType.setText(R.string.rr);
                        break;
                }

                // A null or empty lesion list shows the no-lesions string instead of a list.
                if (limb.getLesions() != null && limb.getLesions().size() > 0) {
                    // Orders the lesions alphabetically by the letter getLesionLetter gives each
                    // lesion type.
                    Collections.sort(limb.getLesions(), getLesionsComp());
                    String lesions = "";
                    for (int i = 0; i < limb.getLesions().size(); i++) {
                        // Puts two lesions on each line: index 0 gets no separator, odd indexes
                        // add " | " and even indexes start a new line. For example, sorted lesions
                        // A with severity 2, B with 0 and C with 1 give "A (2) | B", a line break,
                        // then "C (1)". A severity of 0 adds no parentheses.
                        String commaLabel = "";
                        if (i == 0) commaLabel = "";
                        else if (i % 2 == 0) commaLabel = lesions + "\n";
                        else commaLabel = lesions + " | ";
                        lesions = commaLabel + getLesionLetter(limb.getLesions().get(i).getLesionType()) +
                                (limb.getLesions().get(i).getSeverity() == 0 ? "" : " ("
                                        + limb.getLesions().get(i).getSeverity() + ")");
                    }
                    holder.txtLesions.setText(lesions);
                } else
                    holder.txtLesions.setText(R.string.no_lesions);

                // Only the five listed recheck values set text; any other value leaves the
                // recycled text in place.
                switch (limb.getReCheck()) {
                    case Enums.RE_CHECK_ONE_MONTH:
                        holder.txtReCheck.setText(R.string.recheck_1_month_abbr);
                        break;
                    case Enums.RE_CHECK_TWO_WEEKS:
                        holder.txtReCheck.setText(R.string.recheck_2_wks_abbr);
                        break;
                    case Enums.RE_CHECK_TWO_MONTHS:
                        holder.txtReCheck.setText(R.string.recheck_2_months_abbr);
                        break;
                    case Enums.RE_CHECK_THREE_MONTHS:
                        holder.txtReCheck.setText(R.string.recheck_3_months_abbr);
                        break;
                    case Enums.RE_CHECK_NO:
                        holder.txtReCheck.setText(R.string.recheck_no);
                        break;
                }

                // The action and treatment fields are flag values decoded into enum sets by
                // FlagEnumSet, with a set holding only None passed as the default.
                EnumSet<ActionType> actionSet = FlagEnumSet.getEnumSet(limb.getActionType(), ActionType.class, EnumSet.of(ActionType.None));
                String action = "";
                if (actionSet.contains(ActionType.Block))
                    action = getResources().getString(R.string.act_block_abbr);
                // The " & " separator is added only when a block abbreviation is already there.
                // Both actions give block, then " & ", then wrap; one action gives its
                // abbreviation alone; neither gives an empty text.
                if (actionSet.contains(ActionType.Wrap)) {
                    if (!action.equals("")) action += " & ";
                    action += getResources().getString(R.string.act_wrap_abbr);
                }

                EnumSet<TreatmentType> treatmentSet = FlagEnumSet.getEnumSet(limb.getTreatmentType(), TreatmentType.class, EnumSet.of(TreatmentType.None));
                String treatment = "";
                if (treatmentSet.contains(TreatmentType.Topical))
                    treatment = getResources().getString(R.string.topical_abbr);

                // Each later treatment adds " | " only after existing text, so the fixed order is
                // topical, therapeutic trim, antibiotics, conventional. For example, topical plus
                // antibiotics gives the topical abbreviation, then " | ", then the antibiotics
                // one.
                if (treatmentSet.contains(TreatmentType.TherapeuticTrim)) {
                    treatment = ("".equals(treatment)) ? treatment : treatment + " | ";
                    treatment += getResources().getString(R.string.therapeutic_trim_abbr);
                }

                if (treatmentSet.contains(TreatmentType.AntibioticTreatment)) {
                    treatment = ("".equals(treatment)) ? treatment : treatment + " | ";
                    treatment += getResources().getString(R.string.antibiotics_abbr);
                }
                if (treatmentSet.contains(TreatmentType.Conventional)) {
                    treatment = ("".equals(treatment)) ? treatment : treatment + " | ";
                    treatment += getResources().getString(R.string.conventional_abbr);
                }

                holder.txtTreatments.setText(treatment);
                holder.txtActions.setText(action);

                return convertView;
            }

            // A limb is green, meaning no child row and no red colour, when it is null, or has a
            // null or empty lesion list and zero treatment, action and recheck values. Any lesion
            // or any non-zero field makes it not green.
            private boolean isGreen(HoofTrimLimb limb) {
                if (limb == null)
                    return true;
                return ((limb.getLesions() == null || limb.getLesions().size() == 0)
                        && limb.getTreatmentType() == 0
                        && limb.getActionType() == 0
                        && limb.getReCheck() == 0);
            }

            @Override
            public int getGroupCount() {
                return lstTrims.size();
            }

            // Counts the non-green limbs, from 0 to 4. A count of 0 gives a group with no child
            // rows.
            @Override
            public int getChildrenCount(int groupPosition) {
                int count = 0;
                HoofTrimCow trim = (HoofTrimCow) getGroup(groupPosition);

                if (!isGreen(trim.getLimbLf())) count++;
                if (!isGreen(trim.getLimbLr())) count++;
                if (!isGreen(trim.getLimbRf())) count++;
                if (!isGreen(trim.getLimbRr())) count++;

                return count;
            }

            @Override
            public Object getGroup(int groupPosition) {
                return lstTrims.get(groupPosition);
            }

            // Returns null only when all four limbs are green, which matches a child count of
            // zero. Otherwise childPosition indexes the LF, RF, LR, RR list.
            @Override
            public Object getChild(int groupPosition, int childPosition) {

                HoofTrimCow trim = (HoofTrimCow) getGroup(groupPosition);
                ArrayList<HoofTrimLimb> list = new ArrayList<HoofTrimLimb>();

                if (!isGreen(trim.getLimbLf())) list.add(trim.getLimbLf());
                if (!isGreen(trim.getLimbRf())) list.add(trim.getLimbRf());
                if (!isGreen(trim.getLimbLr())) list.add(trim.getLimbLr());
                if (!isGreen(trim.getLimbRr())) list.add(trim.getLimbRr());
                if (list.size() != 0) return list.get(childPosition);

                return null;
            }

            // Group ids equal their positions. They are not stable, since lstTrims is cleared and
            // re-sorted on every load.
            @Override
            public long getGroupId(int groupPosition) {
                return groupPosition;
            }

            // Every child shares id 0, which hasStableIds returning false allows.
            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return 0;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            // Child rows show details only and never take selection.
            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return false;
            }
        };

        // This local list view shadows the field lstTrims. The adapter above was created before
        // this declaration, so inside it lstTrims still means the field holding the trim records.
        ExpandableListView lstTrims = getView().findViewById(R.id.lstCows);
        lstTrims.setAdapter(listAdapter);
    }

    /**
     * Compares lesions by their letters from getLesionLetter. Lesions are ordered alphabetically
     * by letter rather than by numeric type.
     */
    private Comparator<HoofTrimLesion> getLesionsComp() {
        if (lesionsComp == null) {
            lesionsComp = new Comparator<HoofTrimLesion>() {
                @Override
                public int compare(HoofTrimLesion o1, HoofTrimLesion o2) {
                    return getLesionLetter(o1.getLesionType()).compareTo(getLesionLetter(o2.getLesionType()));
                }
            };
        }

        return lesionsComp;
    }

    /**
     * Casts the parent fragment. If the parent does not implement IVisitCowController this throws
     * ClassCastException, which loadHoofTrims catches and only logs.
     */
    private IVisitCowController getVisitCowController() {
        return (IVisitCowController) getParentFragment();
    }

    private IVisitController getVisitController() {
        return (IVisitController) getActivity();
    }

    /**
     * On first use, builds the map by pairing lesion_value and lesion_letter index by index. Both
     * arrays must list the lesions in the same order, and letters must be at least as long as
     * values. SparseArray.get returns null for a type missing from lesion_value.
     */
    private String getLesionLetter(int lesionType) {
        if (lesionsMap == null) {
            lesionsMap = new SparseArray<String>();
            int[] values = getResources().getIntArray(R.array.lesion_value);
            String[] letters = getResources().getStringArray(R.array.lesion_letter);

            for (int i = 0; i < values.length; i++)
                lesionsMap.put(values[i], letters[i]);
        }

        return lesionsMap.get(lesionType);
    }

    /**
     * Reloads the history each time the parent reports a newly selected animal.
     */
    @Override
    public void selectedCowChanged() {
        Timber.i("selectedCowChanged executed");
        this.startNewTask();
    }

    /**
     * Empties and redraws the list before loading so the previous animal's trims do not stay on
     * screen while the new query runs. It is synchronized on the fragment, so two calls cannot
     * interleave their clear and their load start.
     */
    private synchronized void startNewTask() {
        Timber.i("startNewTask executed");
        this.lstTrims.clear();
        listAdapter.notifyDataSetChanged();
        loadHoofTrims();
    }

    /**
     * Does nothing when the selected animal has no local id. Otherwise it queries that animal's
     * trims and streams them to trimNext, trimError and trimComplete. Any exception raised while
     * the request is built is logged and swallowed, and the list stays empty.
     */
    public void loadHoofTrims() {
        try {
            if(getVisitCowController().getSelectedAnimal().getLocalId()!=null) {
                HoofTrimCow trim = getVisitCowController().getSelectedTrim();
                Timber.i("loadHoofTrims start executed for the animal with localID:" + getVisitCowController().getSelectedAnimal().getLocalId() + " Eartag: " + getVisitCowController().getSelectedAnimal().getEartag() + " Number:" + getVisitCowController().getSelectedAnimal().getNumber());

                // Created once per fragment and reused by every later load and by the limb and
                // lesion fetches.
                if (mApiService == null) {
                    App app = (App) getActivity().getApplication();
                    mApiService = app.getMainApiService(authToken);
                }

                // Herd id of the last team-herd selection, 0 when none is saved. It is passed to
                // getHoofTrims apart from the filter.
                long herdId = SharedPreferenceController.getLongFromPreferences(getActivity().getApplicationContext(),
                        TeamHerdFragment.LAST_SELECTED_HERD_ID, 0L);

                Timber.i("current herdId:" + herdId);

                Timber.i("preparing filters for getting data from the database");
                FilterBuilder filterBuilder = new FilterBuilder();

                // The HerdId condition comes from the selected trim record, not from herdId above.
                // It is skipped when there is no selected trim or the trim has no herd.
                if (trim != null)
                {
                    if(trim.getHerdId()!=null) {
                        filterBuilder.and("HerdId", Filter.Operation.EQUALS, trim.getHerdId(), false);
                    }
                }

                // AnimalLocalId is added on every load. AnimalServerId is added through or() only
                // when the selected trim has a non-null, non-zero server id.
                filterBuilder.and("AnimalLocalId", Filter.Operation.EQUALS, getVisitCowController().getSelectedAnimal().getLocalId(), false);

                if (trim != null) {
                    if (trim.getAnimalServerId() != null && trim.getAnimalServerId() != 0) {
                        filterBuilder.or("AnimalServerId", Filter.Operation.EQUALS, trim.getAnimalServerId(), false);
                    }
                }



                // retry(2) resubscribes up to twice after an error, so the query runs at most
                // three times before the error reaches trimError.
                Observable<HoofTrimCow[]> observable =
                        mApiService.getHoofTrims(filterBuilder, herdId).retry(2);


                // flatMap turns the returned array into one emission per trim. An empty array
                // emits nothing and goes straight to trimComplete.
                manageObservable(HOOF_TRIM_COW, observable.flatMap(new Function<HoofTrimCow[], Observable<HoofTrimCow>>() {
                    @Override
                    public Observable<HoofTrimCow> apply(HoofTrimCow[] hoofTrimCows) {
                        Timber.i("loaded trims from the database: " + hoofTrimCows.length);
                        return Observable.fromArray(hoofTrimCows);
                    }
                }).map(new Function<HoofTrimCow, HoofTrimCow>() {
                    @Override
                    public HoofTrimCow apply(@NonNull HoofTrimCow cow) {
                        // A new list for each trim; reusing one list would give every trim the
                        // same limbs.
                        lstLimb = new ArrayList<HoofTrimLimb>();

                        Timber.i("Start processing trim with ID: " + cow.getId());
                        // Limbs are fetched only when the trim's limb list is present but empty. A
                        // null list, a filled list, or an empty fetch result leaves the trim's
                        // limbs as they were.
                        if (cow.getLimbs() != null && cow.getLimbs().size() == 0) {
                            HoofTrimLimb[] hoofTrimLimb = mApiService.getHoofTrimLimb(cow);
                            if (hoofTrimLimb.length > 0) {
                                lstLimb.addAll(Arrays.asList(hoofTrimLimb));
                                cow.setLimbs(lstLimb);
                                Timber.i("Limb size: " + cow.getLimbs().size());

                            }
                        }
                        return cow;
                    }
                }), trimNext, trimError, trimComplete);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Timber.i("Error message: " + e.getMessage());
        }
    }

    /**
     * Appends each processed trim to lstTrims without refreshing the adapter. Rows appear only
     * when trimComplete calls notifyDataSetChanged.
     */
    private Consumer<HoofTrimCow> trimNext = hoofTrimCow -> {
        try {

            // Lesions are fetched only for a limb whose list is present but empty; a null list is
            // left as it is, and so is a null limb list. Any exception here is caught below, and
            // then this trim is never added to lstTrims.
            if (hoofTrimCow.getLimbs() != null) for (HoofTrimLimb limb : hoofTrimCow.getLimbs()) {
                if (limb.getLesions() != null && limb.getLesions().size() == 0) {
                    // A new list for each limb, so limbs never share the lesion list set on them.
                    lstLesions = new ArrayList<>();
                    HoofTrimLesion[] lesions = mApiService.getLesions(limb);
                    if (lesions.length > 0) {
                        lstLesions.addAll(Arrays.asList(lesions));
                        limb.setLesions(lstLesions);
                    }
                }
            }

            lstTrims.add(hoofTrimCow);
            Timber.i("Trim with ID: " + hoofTrimCow.getId() + " is added to the list visit date:" + hoofTrimCow.getVisitDate());
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("Error message: " + e.getMessage());
        }

    };

    /**
     * Only logs. Trims added before the error stay in lstTrims, and under RxJava's contract
     * trimComplete does not run after an error, so no refresh happens here.
     */
    private Consumer<Throwable>trimError = throwable -> {
        Timber.i("onError executed");
        throwable.printStackTrace();


    };

    /**
     * Runs once after the last trim. It orders lstTrims for display and then refreshes the list,
     * and any exception is logged and swallowed.
     */
    private Action trimComplete = () -> {
        try {

            if(lstTrims.size() > 0){
                Timber.i("onComplete triggered for trim visit date:" + lstTrims.get(0).getVisitDate());

            }

            // Sorts ascending, ignoring case, by the text form of each trim's getVisitDate, then
            // reverses the list into descending order. This follows time order only when that text
            // sorts chronologically, such as fixed-width year-first text, and a null date sorts as
            // the text "null". The row itself shows getVisit().getVisitDate().
            Collections.sort(lstTrims, (lhs, rhs) -> {
                return String.valueOf(lhs.getVisitDate()).compareToIgnoreCase(String.valueOf(rhs.getVisitDate()));
            });
            Collections.reverse(lstTrims);


            listAdapter.notifyDataSetChanged();
            Timber.i("list adapter notifyDataSetChanged called");
        }
        catch (Exception e) {
            e.printStackTrace();
            Timber.i("Error message: " + e.getMessage());
        }
    };

    /**
     * Receives every observable started through manageObservable, together with its key.
     */
    private ObservableManager obManager = new ObservableManager();

    /**
     * Passes the observable and its callbacks to obManager under key. onError is wrapped so a null
     * handler is tolerated, while onNext and onComplete pass through unchanged.
     */
    protected <T> void manageObservable(int key, Observable< T > observable, Consumer< T > onNext, Consumer< Throwable > onError, Action onComplete) {
        Consumer<Throwable> errorWrapper = throwable -> {
            // If there is no onError defined, don't do anything.
            if (onError != null)
                onError.accept(throwable);
        };

        obManager.manageObservable(key, observable, onNext, errorWrapper, onComplete);
    }

}
