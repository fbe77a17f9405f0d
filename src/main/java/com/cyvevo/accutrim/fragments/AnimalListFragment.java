/*
 * Lists the animals of one herd, fetched from the API as an RxJava stream, and passes selections
 * and edits to the parent fragment and the adapter. loadAnimals starts a new list, builds a server
 * filter from curFilter and the static numberSearchOnly flag, and subscribes through
 * manageObservable under SUBSCR_ANIMAL. onNext collects each animal, and onComplete either binds a
 * new adapter or clears the old one, then hides the progress bar. setFilter and
 * searchNumberChanged lead back to loadAnimals, so every filter change is a fresh server query.
 * The host must be a TrimVisitActivity and the parent fragment must implement the listener
 * interfaces it is cast to.
 */
package com.cyvevo.accutrim.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.IAnimalListener;
import com.cyvevo.accutrim.IAnimalSelector;
import com.cyvevo.accutrim.IVisitCowController;
import com.cyvevo.accutrim.activities.TrimVisitActivity;
import com.cyvevo.accutrim.baseclasses.BaseFragment;
import com.cyvevo.accutrim.databinding.FragmentVisitAnimalSelectorBinding;
import com.cyvevo.accutrim.listadapters.AnimalListAdapter;

import database.dataprovider.ApiServiceBroker;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import model.Animals;
import model.Herd;

import rest.Filter;
import rest.FilterBuilder;

import timber.log.Timber;

import com.cyvevo.accutrim.util.SharedPreferenceController;

/**
 * Fragment containing a list of the animals of a given herd.
 */
public class AnimalListFragment extends BaseFragment implements IAnimalSelector {
    public static final String ARG_HERD = "com.cyvevo.cyvevo.herd";
    public static String ANIMAL_EARTAG = "AnimalEartag";
    public static final String DEFAULT_MODE = "defaultMode";
    public static final String DARK_MODE = "darkMode";
    private static final int SUBSCR_ANIMAL = 1;
    private boolean darkMode = false;
    /**
     * Static, so a value set through searchNumberChanged is shared by every instance of this
     * fragment in the process.
     */
    protected static boolean numberSearchOnly;
    protected String curFilter;
    AnimalListAdapter adapter;
    private Herd mHerd;
    private FragmentVisitAnimalSelectorBinding binding;

    private TrimVisitActivity mActivity;
    private ArrayList<Animals> lstAnimals;
    /**
     * Appends to lstAnimals, which loadAnimals replaces with a new list before each query.
     */
    private Consumer<Animals> onNext = animals -> {
        lstAnimals.add(animals);
    };

    private Consumer<Throwable> onError = e -> {
        Timber.e("Error:" + e.getMessage());
    };

    /**
     * A non-empty result always gets a new adapter and layout manager; an empty one clears an
     * existing adapter or, if there is none yet, shows nothing.
     */
    private Action onComplete = () -> {

        if(!lstAnimals.isEmpty()) {
            adapter = new AnimalListAdapter(lstAnimals, getActivity(), mActivity, this);
            binding.lstAnimal.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.lstAnimal.setHasFixedSize(true);
            binding.lstAnimal.setAdapter(adapter);

        } else {
            if (adapter != null) {
                adapter.clearData();
            }
        }

        binding.progressBar.setVisibility(View.GONE);

    };
    private String mAuthToken;
    private ApiServiceBroker mApiService;

    /**
     * Creates a new instance for the given herd.
     *
     * @param herd herd the animals belongs to
     * @return AnimalListFragment
     */
    public static AnimalListFragment newInstance(Herd herd) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_HERD, herd);

        AnimalListFragment fragment = new AnimalListFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Drops any stored AnimalEartag preference each time the host activity is created.
        SharedPreferenceController.removeFromPreferences(getContext(), ANIMAL_EARTAG);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.i("FragmentAnimalSelector onCreateView executed");
        // Inflate the layout for this fragment
        binding = FragmentVisitAnimalSelectorBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        mAuthToken = ((App) getActivity().getApplication()).getAuthToken();
        mApiService = ((App) getActivity().getApplication()).getMainApiService(mAuthToken);

        // The cast requires the host to be TrimVisitActivity; its mApiService runs the animal
        // query.
        mActivity = (TrimVisitActivity) getActivity();

        // Assumes arguments were set, as newInstance does; without ARG_HERD, mHerd stays null.
        if (getArguments().containsKey(ARG_HERD)) {
            mHerd = getArguments().getParcelable(ARG_HERD);
        }

        // add new animal
        binding.btnAddAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IVisitCowController) AnimalListFragment.this.getParentFragment()).addAnimal();
            }
        });

        // load list of animals
        loadAnimals();
        return view;
    }

    @Override
    public void setFilter(String newFilter) {
        // TextUtils.equals treats two nulls as equal, so an unchanged filter causes no reload.
        // Example: setFilter("") while curFilter is null does not match, so curFilter stays null
        // and the list reloads.
        if (TextUtils.equals(newFilter, curFilter)) {
            return;
        }

        curFilter = TextUtils.isEmpty(newFilter) ? null : newFilter;
        filterChanged();
    }

    @Override
    public String getFilter() {
        return curFilter;
    }

    @Override
    public void searchNumberChanged(boolean numberOnly) {
        AnimalListFragment.numberSearchOnly = numberOnly;
        // Reloads only when a filter text is active, since the number-only flag does not change an
        // unfiltered query.
        if(curFilter != null && !"".equals(curFilter)) {
            filterChanged();
        }
    }

    /**
     * Passes the selected animal to the parent fragment.
     *
     * @param animal the selected animal
     */
    @Override
    public void setSelectedAnimal(Animals animal) {
        try {
            // The parent must implement IAnimalListener; any failure is logged and swallowed, and
            // the selection is dropped.
            IAnimalListener animalListener = (IAnimalListener) getParentFragment();
            animalListener.selectedAnimalChanged(animal);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("Error: " + e.getStackTrace());
        }
    }

    @Override
    public void editAnimal(Animals animal) {
        // update the animal in the list
        adapter.updateItem(animal);
    }


    private void loadAnimals() {
        // get object from endpoint get all herdid animals;
        binding.progressBar.setVisibility(View.VISIBLE);
        lstAnimals = new ArrayList<Animals>();
        manageObservable(SUBSCR_ANIMAL, getAnimalObservable(), onNext, onError, onComplete);
    }

    private Observable<Animals> getAnimalObservable() {
        try {
            FilterBuilder filterBuilder = new FilterBuilder();
            // Free text without number-only adds herd, not-deleted and Eartag-contains as AND
            // terms, then Name and Number contains terms as OR terms. The number-only branch is
            // taken whenever the flag is set, whatever curFilter holds.
            if (curFilter != null && !curFilter.isEmpty() && !numberSearchOnly) {
                filterBuilder.and("HerdId", Filter.Operation.EQUALS, mHerd.getId(),false);
                filterBuilder.and("Deleted", Filter.Operation.EQUALS, false,false);
                filterBuilder.and("Eartag",Filter.Operation.CONTAINS,curFilter,false);
                filterBuilder.or("Name",Filter.Operation.CONTAINS,curFilter,false);
                filterBuilder.or("Number",Filter.Operation.CONTAINS,curFilter,false);
            } else if(numberSearchOnly) {
                filterBuilder.and("HerdId", Filter.Operation.EQUALS, mHerd.getId(),false);
                filterBuilder.and("Deleted", Filter.Operation.EQUALS, false,false);
                filterBuilder.and("Number",Filter.Operation.CONTAINS,curFilter,false);

            } else {
                filterBuilder.and("HerdId", Filter.Operation.EQUALS, mHerd.getId(),false);
                filterBuilder.and("Deleted", Filter.Operation.EQUALS, false,false);
            }

            // retry(2) resubscribes up to twice more after an error, so a query gets three
            // attempts; concatMap turns each emission into Animals items in order.
            return mActivity.mApiService.getAnimals(filterBuilder).retry(2)
                    .concatMap(animals -> Observable.fromArray(animals));

        } catch (Exception e) {
            // On any exception while building, the stack trace is printed and null goes to
            // manageObservable.
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Runs the full query again against the server.
     */
    private void filterChanged() {
        loadAnimals();
    }
}
