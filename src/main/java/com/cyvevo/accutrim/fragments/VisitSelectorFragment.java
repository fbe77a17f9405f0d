/*
 * Lists the visits of a herd in a RecyclerView with pull-to-refresh. loadVisit is started by
 * selectedHerdIdChanged, by onResume and by a pull to refresh; the last two read the herd id last
 * saved in shared preferences. It fetches the herd's visits through the API broker, retries twice
 * and splits the array into single visits that visitNext collects. visitComplete sorts them newest
 * first, drops those without a date and shows them through a new adapter. onActivityCreated must
 * run before the first load completes, since it creates the list visitNext fills.
 */
package com.cyvevo.accutrim.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.IVisitSelector;
import com.cyvevo.accutrim.databinding.FragmentReportListBinding;
import com.cyvevo.accutrim.listadapters.VisitDateListAdapter;
import com.cyvevo.accutrim.util.ObservableManager;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import database.dataprovider.ApiServiceBroker;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;

import model.Visit;

import rest.Filter;
import rest.FilterBuilder;

/**
 * Lists the visits of the selected herd.
 */
public class VisitSelectorFragment extends Fragment implements IVisitSelector
{

    private static final String FRAG_VISIT_SELECTOR_TAG = "FragmentVisitSelector";
    private static final String FRAG_GROUP_HERD_TAG = "FragmentGroupHerdOnline";

    private FragmentReportListBinding binding;
    private ApiServiceBroker mApiService;
    private String mAuthToken;

    /**
     * Created in onActivityCreated, appended to by visitNext and handed to each new adapter.
     */
    private ArrayList<Visit> visits;

    private int selectedVisitId = 0;
    private long selectedVisitDate = 0;
    /**
     * Stays -1 until selectedHerdIdChanged is called; loadVisit does not read it.
     */
    private int selectedHerdId = -1;

    private boolean darkMode = false;

    /**
     * Id under which the visit load is kept in obManager.
     */
    private static final int VISIT_SUBSCR = 1;

    public static final String DEFAULT_MODE = "defaultMode";
    public static final String DARK_MODE = "darkMode";

    private VisitDateListAdapter adapter;

    private ObservableManager obManager;

    public static VisitSelectorFragment newInstance()
    {
        return new VisitSelectorFragment();
    }

    public VisitSelectorFragment()
    {
        this.obManager = new ObservableManager();
    }

    @Override
    public View onCreateView (LayoutInflater inflater,
                              ViewGroup parent, Bundle savedInstanceState)
    {
        this.binding = FragmentReportListBinding.inflate(inflater,parent, false);
        View view = binding.getRoot();

        binding.swRefreshVisit.setOnRefreshListener(() ->
        {
            // The stored herd id is a long, turned into an int through its text form; with nothing
            // stored the default 0L loads herd 0, and a value beyond int range makes parseInt
            // throw.
            int herdId = Integer.parseInt(String.valueOf(SharedPreferenceController
                    .getLongFromPreferences(this.getActivity().getApplicationContext(),
                            TeamHerdFragment.LAST_SELECTED_HERD_ID,
                            0L)));

            loadVisit(herdId);
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        this.visits = new ArrayList<Visit>();
    }

    @Override
    public void selectedHerdIdChanged(int selectedHerdId)
    {
        this.selectedHerdId = selectedHerdId;

        // Non-positive ids are stored but trigger no load.
        if(selectedHerdId <= 0)
            return;

        this.loadVisit(selectedHerdId);

    }


    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Reloads the visits of the last selected herd when the fragment is resumed.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // Unlike selectedHerdIdChanged, no check for a non-positive id is made, so herd 0 is
        // requested when nothing was saved.
        int herdId = Integer.parseInt(String.valueOf(SharedPreferenceController
                .getLongFromPreferences(this.getActivity().getApplicationContext(),
                        TeamHerdFragment.LAST_SELECTED_HERD_ID,
                        0L)));

        this.loadVisit(herdId);
    }

    public void loadVisit(int herdId)
    {
        binding.swRefreshVisit.setRefreshing(true);

        FilterBuilder filterAnd = new FilterBuilder();
        filterAnd.and("HerdId", Filter.Operation.EQUALS, herdId, false);

        // The token is read only while no service exists, but a new service is built from it on
        // every load.
        if(mApiService == null) {
            mAuthToken = ((App) this.getActivity().getApplication()).getAuthToken();
        }
        mApiService = ((App) this.getActivity().getApplication()).getMainApiService(mAuthToken);

        // adapter is null until the first load that returns visits.
        if (adapter !=null)
            adapter.clearData();

        Observable<Visit[]> dbObs;
        //load all visits for the selected herd
        dbObs = mApiService.getVisit(herdId, filterAnd);

        // retry(2) allows three attempts in all before visitError stops the refresh indicator.
        this.manageObservable(VISIT_SUBSCR,
                dbObs
                    .retry(2)
                    .flatMap((Visit[] results) -> {
                        return Observable.fromArray(results);
                    })
                    .map((Visit item) -> {
                        return item;
                    })
            , visitNext, visitError, visitComplete);
    }

    /**
     * OnNext handler: adds the received visit to the list.
     */
    private Consumer<Visit> visitNext = item ->
    {
        this.visits.add(item);
    };


    /**
     * OnError handler: prints the stack trace and stops the refresh indicator.
     */
    private Consumer<Throwable> visitError = error ->
    {
        error.printStackTrace();
        binding.swRefreshVisit.setRefreshing(false);
    };


    /**
     * OnComplete handler: stops the refresh indicator, sorts the visits newest first, drops
     * visits without a date and shows them in the list.
     */
    private Action visitComplete = () ->
    {
        binding.swRefreshVisit.setRefreshing(false);
        // Sorts by the text form of the visit date, case-insensitively, then reverses it to put
        // the largest first.
        Collections.sort(this.visits, (Visit visit1, Visit visit2) ->
                String.valueOf(visit1.getVisitDate())
                        .compareToIgnoreCase(String.valueOf(visit2.getVisitDate())));
        Collections.reverse(this.visits);

        // Stepping i back after a removal makes the element that moved into slot i be checked too.
        for (int i = 0; i < this.visits.size(); i++) {
            if (this.visits.get(i).getVisitDate() == null) {
                this.visits.remove(i);
                i--;
            }
        }

        // With no dated visits no adapter is set, so the list keeps its previous adapter.
        if(!visits.isEmpty())
        {
            adapter = new VisitDateListAdapter(this.visits, this.getContext());
            binding.lstVisit.setLayoutManager(new LinearLayoutManager(this.getContext()));
            binding.lstVisit.setHasFixedSize(true);
            binding.lstVisit.setAdapter(adapter);
        }


    };

    /**
     * Wraps onError so a null handler can be passed, then registers the stream with the manager
     * under the given id.
     */
    protected <T> void manageObservable(int subscriptionId, Observable<T> obs, Consumer<T> onNext, Consumer<Throwable> onError, Action onComplete)
    {
        Consumer<Throwable> newOnError = error -> {
            if (onError != null)
                onError.accept(error);
        };

        this.obManager.manageObservable(subscriptionId, obs, onNext, newOnError, onComplete);
    }


    /**
     * Gets the date of the Visit that has been selected by the user. This
     * is 0 by default.
     *
     * @return the selected visit date
     */
    @Override
    public long getSelectedVisitDate() {
        return this.selectedVisitDate;
    }

    /**
     * Gets the id of the Visit that has been selected by the user. This
     * is 0 by default.
     *
     * @return the selected visit id
     */
    @Override
    public int getSelectedVisitId()
    {
        return this.selectedVisitId;
    }

}
