/*
 * Shows a list for one herd, selected by list type, visit date and recheck margin, whose content
 * is drawn by a child fragment in frlList. On each resume the last selected herd id is read from
 * preferences and its visits are fetched through the API service; results are deduplicated, sorted
 * and pushed into the visit spinner. Changing any of the three spinners runs loadList, which reads
 * the current selections and passes them to the child via IHooftrimList. The child is placed in
 * onViewCreated and the adapters are built in onActivityCreated, both before onResume starts a
 * fetch.
 */
package com.cyvevo.accutrim.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.IHooftrimList;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.activities.TrimVisitActivity;
import com.cyvevo.accutrim.databinding.FragmentVisitListsBinding;
import com.cyvevo.accutrim.util.ObservableManager;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import database.dataprovider.ApiServiceBroker;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;

import model.Herd;
import model.Visit;

import org.joda.time.format.DateTimeFormat;

import rest.Filter;
import rest.FilterBuilder;

public class ListVisitFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Argument key under which newInstance stores the herd parcel.
     */
    public static final String ARG_HERD = "com.cyvevo.cyvevo.herd";
    private ArrayList<Visit> visits;
    private ArrayAdapter<CharSequence> listTypesAdapter;
    private ArrayAdapter<Visit> visitAdapter;
    private ArrayAdapter<String> marginAdapter;
    private ApiServiceBroker mApiService;
    private String mAuthToken;
    private FragmentVisitListsBinding binding;
    private Herd herd;
    private Visit visit;
    /**
     * Taken from preferences on each resume, not from the herd argument; 0 when nothing was
     * stored.
     */
    private long herdId;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = FragmentVisitListsBinding.inflate(layoutInflater, viewGroup, false);
        RelativeLayout rview = binding.getRoot();
        // getArguments returns null unless the fragment was built with arguments, as newInstance
        // does.
        this.herd = getArguments().getParcelable(ARG_HERD);
        return rview;
    }

    /**
     * Putting the herd in the arguments bundle lets the framework restore it when it recreates the
     * fragment.
     */
    public static ListVisitFragment newInstance(Herd herd) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_HERD, herd);
        ListVisitFragment listVisitFragment = new ListVisitFragment();
        listVisitFragment.setArguments(bundle);
        return listVisitFragment;
    }

    /**
     * Visits are reloaded on every resume, so a herd chosen elsewhere in the meantime is picked
     * up.
     */
    public void onResume() {
        this.loadInterface();
        super.onResume();
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Done here because frlList exists only once the view is created.
        this.setFragments();
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The list must exist before setVisitAdapter, whose adapter and row views read it.
        this.visits = new ArrayList<>();
        this.setVisitAdapter();
        this.setListTypeAdapter();
    }

    private void setFragments() {
        FragmentTransaction supportFragmentTransaction = getChildFragmentManager().beginTransaction();
        // A child already in frlList, for example one restored by the framework, is reused instead
        // of being created twice.
        Fragment trimListFragment = getChildFragmentManager().findFragmentById(R.id.frlList);
        if (trimListFragment == null) {
            trimListFragment = Fragment.instantiate(this.getActivity(),
                    TrimListFragment.class.getName());
        }
        if (!trimListFragment.isAdded()) {
            supportFragmentTransaction.replace(R.id.frlList, trimListFragment);
        }
        // Committed even when nothing was replaced, which leaves an empty transaction.
        supportFragmentTransaction.commit();
    }

    private Visit getCurrentVisit() {
        return ((TrimVisitActivity) getActivity()).getVisit();
    }

    private void loadInterface() {
        herdId = SharedPreferenceController.getLongFromPreferences(getActivity().getApplicationContext(),
                TeamHerdFragment.LAST_SELECTED_HERD_ID, 0L);
        // Passing through a string narrows the long to int, e.g. 42L gives 42; a value outside int
        // range makes parseInt throw NumberFormatException.
        loadVisit(Integer.parseInt(String.valueOf(herdId)));
    }

    private void setVisitAdapter() {
        visitAdapter = new ArrayAdapter<Visit>(getActivity(), android.R.layout.simple_spinner_item, visits) {
            @Override
            public View getView(int selectedItem, View spinnerItem, ViewGroup parent) {
                // Inflated with no parent when no view is recycled; the row shows the visit date
                // in Joda's medium date style.
                if (spinnerItem == null) {
                    spinnerItem = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_spinner_item, null);
                }
                Visit visit = visits.get(selectedItem);
                ((TextView) spinnerItem.findViewById(android.R.id.text1)).setText(DateTimeFormat.mediumDate().print(visit.getVisitDate()));
                // The raw visit date is kept as the row's tag next to its formatted text.
                spinnerItem.setTag(visit.getVisitDate());
                return spinnerItem;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (convertView == null) {
                    view = getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }
                TextView textView = (TextView) view;
                Visit visit = visits.get(position);
                textView.setText(DateTimeFormat.mediumDate().print(visit.getVisitDate()));
                return view;
            }
        };
        binding.spnVisits.setAdapter(visitAdapter);
        binding.spnVisits.setOnItemSelectedListener(this);
    }

    private void setListTypeAdapter() {
        String[] marginLabels = getResources().getStringArray(R.array.recheck_list_margins);
        this.marginAdapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_spinner_item, marginLabels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (convertView == null) {
                    view = LayoutInflater.from(ListVisitFragment.this.getActivity()).inflate(android.R.layout.simple_spinner_item, parent, false);
                }
                ((TextView) view).setText(getItem(position));
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (convertView == null) {
                    view = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }
                ((TextView) view).setText(getItem(position));
                return view;
            }
        };
        this.binding.spnMargin.setAdapter(this.marginAdapter);
        this.listTypesAdapter = new ArrayAdapter<CharSequence>(this.getActivity(), android.R.layout.simple_spinner_item, this.getResources().getTextArray(R.array.available_lists)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rview = convertView;
                if (convertView == null) {
                    rview = LayoutInflater.from(ListVisitFragment.this.getActivity()).inflate(android.R.layout.simple_spinner_item, parent, false);
                }
                ((TextView) rview).setText(getItem(position));
                return rview;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (convertView == null) {
                    view = LayoutInflater.from(ListVisitFragment.this.getActivity()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
                }
                ((TextView) view).setText(getItem(position));
                return view;
            }
        };
        // All three spinners share this fragment as listener, so any change runs loadList.
        this.binding.spnListTypes.setOnItemSelectedListener(this);
        this.binding.spnMargin.setOnItemSelectedListener(this);
        this.binding.spnListTypes.setAdapter(this.listTypesAdapter);
    }

    private void loadList() {
        // Nothing is loaded until at least one visit has arrived, since a visit must be passed on.
        if (visits.size() == 0) {
            return;
        }
        // The visit spinner is shown only for the trim detail list and the margin spinner only for
        // the recheck list, by comparing the selected label text.
        binding.spnVisits.setVisibility(binding.spnListTypes.getSelectedItem().toString().equals(getResources().getString(R.string.trim_detail)) ? View.VISIBLE : View.GONE);
        binding.spnMargin.setVisibility(binding.spnListTypes.getSelectedItem().toString().equals(getResources().getString(R.string.trim_detail_recheck)) ? View.VISIBLE : View.GONE);
        // The selected margin label's position picks the day count at the same index, so the two
        // margin arrays must stay in the same order.
        int[] marginDays = getResources().getIntArray(R.array.recheck_list_margins_days);
        // With no visit selected (position -1) the first entry, the head of the sorted list, is
        // used.
        if (binding.spnVisits.getSelectedItemPosition() == -1) {
            this.visit = this.visits.get(0);
        } else {
            this.visit = this.visits.get(binding.spnVisits.getSelectedItemPosition());
        }
        // The child in frlList must implement IHooftrimList for this cast to succeed.
        IHooftrimList iHooftrimList = (IHooftrimList) this.getChildFragmentManager().findFragmentById(R.id.frlList);
        if (this.visit.getServerId().intValue() > 0) {
            iHooftrimList.loadList(binding.spnListTypes.getSelectedItem().toString(), Integer.parseInt(String.valueOf(herdId)), visit,
                    marginDays[binding.spnMargin.getSelectedItemPosition()]);
        } else {
            iHooftrimList.loadList(binding.spnListTypes.getSelectedItem().toString(), Integer.parseInt(String.valueOf(herdId)), visit, marginDays[binding.spnMargin.getSelectedItemPosition()]);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.loadList();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * The adapter is emptied before the request so dates of a previously loaded herd do not stay
     * visible.
     */
    public void loadVisit(int herdId) {
        FilterBuilder builder = new FilterBuilder();
        builder.and("HerdId", Filter.Operation.EQUALS, herdId, false);
        // The auth token is fetched only while no service exists yet; the service itself is
        // rebuilt on each call with the cached token.
        if (this.mApiService == null) {
            this.mAuthToken = ((App) this.getActivity().getApplication()).getAuthToken();
        }
        this.mApiService = ((App) this.getActivity().getApplication()).getMainApiService(this.mAuthToken);
        this.visits = new ArrayList<>();
        this.visitAdapter.clear();
        this.visitAdapter.notifyDataSetChanged();
        // retry(2) allows up to three attempts in all; each returned array is flattened into
        // single visits, copied with only id, date and server id.
        this.manageObservable(1, this.mApiService.getVisit(herdId, builder).retry(2).flatMap(visits -> Observable.fromArray(visits)).map(visit -> {
            Visit copy = new Visit();
            copy.setId(visit.getId());
            copy.setVisitDate(visit.getVisitDate());
            copy.setServerId(visit.getServerId());
            return copy;
        }), this.visitNext, this.visitError, this.visitComplete);
    }

    private Consumer<Visit> visitNext = visit -> {
        // Duplicates are skipped as judged by Visit.equals.
        if (!this.visits.contains(visit)) {
            this.visits.add(visit);
        }
    };
    private Consumer<Throwable> visitError = throwable -> {
        // A failure is only printed, so the visits gathered so far stay in the list and the
        // adapter is not filled.
        throwable.printStackTrace();
    };
    private Action visitComplete = () -> {
        // Visits are ordered by the text form of their dates, ignoring case, then reversed so the
        // greatest text comes first.
        Collections.sort(this.visits, (lhs, rhs) -> {
                    return String.valueOf(lhs.getVisitDate()).compareToIgnoreCase(String.valueOf(rhs.getVisitDate()));
                }
        );
        Collections.reverse(this.visits);
        this.visitAdapter.addAll(this.visits);
    };

    private ObservableManager obManager = new ObservableManager();

    /**
     * Wraps the error consumer so that a null one is tolerated, then hands the stream and request
     * id to the shared ObservableManager.
     */
    protected <T> void manageObservable(int requestId, Observable<T> obs, Consumer<T> nextConsumer, Consumer<Throwable> errorConsumer, Action onComplete) {
        Consumer<Throwable> onError = (e) -> {
            if (errorConsumer != null) {
                errorConsumer.accept(e);
            }
        };

        this.obManager.manageObservable(requestId, obs, nextConsumer, onError, onComplete);
    }
}
