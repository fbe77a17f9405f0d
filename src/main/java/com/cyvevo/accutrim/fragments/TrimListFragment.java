/*
 * Shows the hoof trims of one herd visit as an expandable list grouped by animal. loadList swaps
 * in an empty adapter, clears the collected trims and remembers the list type; loadHoofTrims then
 * asks the API broker for trims filtered on herd and visit, retries twice, splits the array into
 * single trims, fetches limbs a trim lacks and copies animal details from the local database. Each
 * trim reaches trimNext, which fetches lesions a limb lacks and adds the trim to cows;
 * trimComplete sorts them, converts them into one group of lesion lines per animal and gives the
 * groups to the adapter. onCreateView and onActivityCreated must run first, since loading needs
 * the binding and auth token; onDestroy clears the subscription.
 */
package com.cyvevo.accutrim.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;

import androidx.fragment.app.Fragment;

import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.IHooftrimList;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.databinding.FragmentVisitListBinding;
import com.cyvevo.accutrim.domain.Enums;
import com.cyvevo.accutrim.domain.FlagEnumSet;
import com.cyvevo.accutrim.domain.TreatmentType;
import com.cyvevo.accutrim.listadapters.HoofTrimListAdapter;
import com.cyvevo.accutrim.util.EnumHelpers;
import com.cyvevo.accutrim.util.ObservableManager;
import com.cyvevo.accutrim.viewmodels.HoofTrimListLesionsView;
import com.cyvevo.accutrim.viewmodels.HooftrimListView;

import database.controllers.DbControllerAnimal;
import database.controllers.DbControllerFactory;
import database.dataprovider.ApiServiceBroker;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Hashtable;

import model.Animals;
import model.HoofTrimCow;
import model.HoofTrimLesion;
import model.HoofTrimLimb;
import model.Visit;

import org.joda.time.format.DateTimeFormat;

import rest.Filter;
import rest.FilterBuilder;

import timber.log.Timber;

public class TrimListFragment extends Fragment implements IHooftrimList
{
    /**
     * Set in onCreateView; loadList and all three stream handlers use it for the list view and
     * progress bar.
     */
    private FragmentVisitListBinding binding;

    /**
     * Replaced by a new, empty adapter on every loadList, so each load starts from an empty list.
     */
    private HoofTrimListAdapter adapter;

    /**
     * Created again on each load and read inside the map step to look up animals by local id.
     */
    private DbControllerFactory dbFactory;

    /**
     * Holds the load subscription under HOOF_TRIM_COW; cleared in onDestroy.
     */
    private ObservableManager obManager;

    /**
     * Built lazily on the first load with mAuthToken, then reused for every later load and for the
     * limb and lesion fetches.
     */
    private ApiServiceBroker mApiService;
    private String mAuthToken;

    /**
     * Stored by loadList so trimComplete can pass it to convertHooftrimCows, which uses it to
     * decide which limbs are shown.
     */
    private String listType;

    private static final int HOOF_TRIM_COW = 1;

    /**
     * Filled by trimNext while a load runs and cleared at the start of the next loadList.
     */
    private ArrayList<HoofTrimCow> cows = new ArrayList<HoofTrimCow>();

    private ArrayList<HoofTrimLimb> lstLimb;
    private ArrayList<HoofTrimLesion> lstLesion = new ArrayList();

    private ArrayList<HooftrimListView> summaries;

    public TrimListFragment()
    {
        this.obManager = new ObservableManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent, Bundle savedInstanceState)
    {
        this.binding = FragmentVisitListBinding.inflate(inflater,parent, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Must run before the first load, because loadHoofTrims builds the API service from this
        // token.
        this.mAuthToken = ((App) getActivity().getApplication()).getAuthToken();
        this.summaries = new ArrayList<HooftrimListView>();
        this.setupAdapter();
    }

    @Override
    public void onDestroy()
    {
        // A load still running ends with the fragment, so it never calls back into it.
        this.obManager.clearSubscriptions();
        super.onDestroy();
    }

    private void setupAdapter()
    {
        this.adapter = new HoofTrimListAdapter(getActivity(),
                this.getContext());
        binding.expList.setAdapter(adapter);
    }

    @Override
    public void loadList(String selectedListItem,
                            int currentHerdId,
                            Visit pickedVisit,
                            int page)
    {
        this.binding.progressBar.setVisibility(View.VISIBLE);
        // Detaching the old adapter before attaching a fresh empty one removes the previous
        // visit's rows while the new load runs.
        binding.expList.setAdapter((ExpandableListAdapter) null);
        this.adapter = new HoofTrimListAdapter(getActivity(), this.getContext());
        binding.expList.setAdapter(adapter);

        if (this.cows != null)
            this.cows.clear();

        this.listType = selectedListItem;

        this.loadHoofTrims(currentHerdId, pickedVisit, selectedListItem);
    }

    public void loadHoofTrims(int herdId, Visit pickedVisit, String selectedListItem)
    {
        try {
            // Only the first load creates the service; a token that changes later is not picked up
            // by this fragment.
            if (mApiService == null) {
                mApiService = ((App) this.getActivity().getApplication()).getMainApiService(mAuthToken);
            }

            final Observable<HoofTrimCow[]> dbObs;

            // Calling the controllers
            this.dbFactory = new DbControllerFactory(this.getContext());
            FilterBuilder filterAnd = new FilterBuilder();
            filterAnd.and("HerdId", Filter.Operation.EQUALS, herdId, false);
            filterAnd.and("VisitLocalId", Filter.Operation.EQUALS, pickedVisit.getId(), false);

            Timber.i("filters are set");

            // Each emission is a whole array of trims; the filter restricts it to this herd and
            // this visit's local id.
            dbObs = this.mApiService.getHoofTrims(filterAnd, herdId);
            // retry(2) resubscribes at most twice, so an error reaches trimError only after three
            // failed attempts.
            this.manageObservable(HOOF_TRIM_COW,
                    dbObs
                            .retry(2)
                            .flatMap((HoofTrimCow[] results) -> {
                                Timber.i("loaded trims from the database: " + results.length);
                                return Observable.fromArray(results);
                            })
                            .map((HoofTrimCow item) -> {
                                // Local list, shadowing the field of the same name.
                                ArrayList<HoofTrimLimb> lstLimb = new ArrayList<HoofTrimLimb>();
                                Timber.i("Start processing trim with ID: " + item.getId());
                                // Limbs are fetched only when the trim has an empty limb list; a
                                // null list is left null, and then the loop in trimNext throws, is
                                // caught there and the trim is not added.
                                if (item.getLimbs() != null) {
                                    if (item.getLimbs().size() == 0) {
                                        HoofTrimLimb[] limbArray = mApiService.getHoofTrimLimb(item);
                                        if (limbArray.length > 0) {
                                            lstLimb.addAll(Arrays.asList(limbArray));
                                            item.setLimbs(lstLimb);
                                            Timber.i("Limb size: " + item.getLimbs().size());
                                        }
                                    }
                                }

                                // When no local animal matches, the trim keeps whatever eartag,
                                // name and number it already had.
                                Animals selectedAnimal = dbFactory
                                        .getController(DbControllerAnimal.class)
                                        .getById(item.getAnimalLocalId());

                                if (selectedAnimal != null) {
                                    item.setAnimalEartag(selectedAnimal.getEartag());
                                    item.setAnimalName(selectedAnimal.getName());
                                    item.setAnimalNumber(selectedAnimal.getNumber());
                                }
                                return item;
                            })
                    , trimNext, trimError, trimComplete);
        }
        catch (Exception error)
        {
            error.printStackTrace();
            Timber.i("Error message: " + error.getMessage());
        }
    }

    /**
     * OnNext handler: loads the lesions of limbs that have none yet and adds the trim to the list.
     */
    private Consumer<HoofTrimCow> trimNext = item ->
    {
        try {
            // Same rule as for limbs: lesions are fetched only for limbs whose lesion list is
            // empty, not null, and only a non-empty result replaces it.
            for (HoofTrimLimb limb : item.getLimbs()) {
                ArrayList<HoofTrimLesion> lesionLst = new ArrayList<HoofTrimLesion>();

                if (limb.getLesions() != null) {
                    if (limb.getLesions().size() == 0) {
                        HoofTrimLesion[] lesionArray = mApiService.getLesions(limb);
                        if (lesionArray.length > 0) {
                            lesionLst.addAll(Arrays.asList(lesionArray));
                            limb.setLesions(lesionLst);
                        }
                    }
                }
            }

            // Any exception above skips this line, so that trim is dropped without stopping the
            // stream.
            cows.add(item);
            Timber.i("Trim with ID: " + item.getId() + " is added to the list visit date:" + item.getVisitDate());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            Timber.i("Error message: " + ex.getMessage());
        }
    };


    /**
     * OnError handler: logs the error and hides the progress bar.
     */
    private Consumer<Throwable> trimError = error ->
    {
        Timber.i("onError executed");

        error.printStackTrace();
        // The already collected trims are not shown, because only trimComplete fills the adapter.
        this.binding.progressBar.setVisibility(View.GONE);
    };


    /**
     * OnComplete handler: sorts the loaded trims, fills the list adapter and hides the progress bar.
     */
    private Action trimComplete = () ->
    {
        try {
            if (cows.size() > 0) {
                Timber.i("onComplete triggered for trim visit date:" + cows.get(0).getVisitDate());
            }

            // Compares local ids as text, case-insensitively, then reverses; ids 9, 10 and 12 sort
            // to "10", "12", "9" and end as 9, 12, 10.
            Collections.sort(cows, (HoofTrimCow cow1, HoofTrimCow cow2) ->
                    String.valueOf(cow1.getLocalId())
                            .compareToIgnoreCase(String.valueOf(cow2.getLocalId())));
            Collections.reverse(cows);

            // The adapter was emptied in loadList, so it receives only this visit's groups.
            this.adapter.addItems(this.convertHooftrimCows(cows, getActivity(), listType));

            Timber.i("list adapter notifyDataSetChanged called");
        }
        catch (Exception error) {
            error.printStackTrace();
            Timber.i("Error message: " + error.getMessage());
        }
        // Outside the try so the progress bar is hidden even when sorting or conversion throws.
        this.binding.progressBar.setVisibility(View.GONE);
    };

    /**
     * Builds one header per animal, keyed by its local id, and fills it with one display line per
     * lesion, per marked limb, or a single "all / normal" line.
     */
    private ArrayList<HooftrimListView> convertHooftrimCows(ArrayList<HoofTrimCow> cows,
                                                           Activity activity,
                                                           String mHooftrimListType)
    {
        ArrayList<HooftrimListView> lstHooftrimListView = new ArrayList<HooftrimListView>();

        if (cows == null || cows.size() == 0)
            return lstHooftrimListView;

        ArrayList<HoofTrimCow> newCows = filterCows(cows, mHooftrimListType, activity);

        // One group per animal
        Hashtable<Object, HooftrimListView> groups = new Hashtable<Object, HooftrimListView>();

        for (HoofTrimCow cow : newCows)
        {
            HooftrimListView group = null;

            // Header fields come from the first trim of each animal; later trims of the same
            // animal only add lines.
            if (groups.containsKey(cow.getAnimalLocalId())) {
                group = groups.get(cow.getAnimalLocalId());
            } else {
                group = new HooftrimListView();
                group.visitDate = cow.getVisitDate();
                group.animalId = cow.getAnimalLocalId();
                group.localId = cow.getLocalId();
                group.animalName = "";

                // Name joins number and eartag: number 42 with eartag "AB1" gives "42 - AB1";
                // number 0 gives just "AB1"; neither gives "".
                if(cow.getAnimalNumber() > 0 )
                    group.animalName = "" + cow.getAnimalNumber();

                if (cow.getAnimalEartag() != null && !cow.getAnimalEartag().isEmpty()) {
                    if (!group.animalName.isEmpty()) {
                        group.animalName = group.animalName + " - ";
                    }
                    group.animalName = group.animalName + cow.getAnimalEartag();
                }

                group.event = EnumHelpers.getTrimReason(activity, cow.getEventType());
                groups.put(cow.getAnimalLocalId(), group);
            }

            ArrayList<HoofTrimLimb> lstLimb = new ArrayList<HoofTrimLimb>();

            for (HoofTrimLimb limb : cow.getLimbs()) {
                // Only the four leg positions count; limbs of any other type are ignored.
                if (limb.getLimbType() == Enums.LIMB_TYPE_LF || limb.getLimbType() == Enums.LIMB_TYPE_LR || limb.getLimbType() == Enums.LIMB_TYPE_RF || limb.getLimbType() == Enums.LIMB_TYPE_RR) {

                    // Limbs are skipped unless the list type is the trim detail one, or it is the
                    // recheck one and the limb has a recheck; in any other list type every animal
                    // shows one "all / normal" line.
                    if (!activity.getString(R.string.trim_detail).equals(mHooftrimListType) && !(activity.getString(R.string.trim_detail_recheck).equals(mHooftrimListType)
                            && limb.getReCheck() > 0))
                        continue;

                    // A limb is listed only if it has lesions, a recheck, an action or a
                    // treatment; an untouched limb adds no line.
                    if ((limb.getLesions() != null && limb.getLesions().size() > 0)
                            || limb.getReCheck() > 0
                            || limb.getActionType() > 0
                            || limb.getTreatmentType() > 0) {
                        // Skips a limb already in the list, as judged by the limb's equals.
                        if (lstLimb.contains(limb))
                            continue;

                        lstLimb.add(limb);
                    }
                }
            }

            // When no limb qualifies, the trim still adds one line to the group, so every trim is
            // visible.
            if (lstLimb.size() == 0) {
                HoofTrimListLesionsView line = new HoofTrimListLesionsView();
                line.Event = EnumHelpers.getTrimReason(activity, cow.getEventType());
                line.Limb = activity.getString(R.string.all);
                line.Lesion = activity.getString(R.string.normal);

                // group is never null here, as both branches above assign it.
                group.lesions.add(line);
                continue;
            }

            // A limb with lesions gives one line per lesion; a limb without lesions gives one line
            // marked normal.
            for (HoofTrimLimb limb : lstLimb) {
                if (limb.getLesions() != null && limb.getLesions().size() != 0) {
                    for (HoofTrimLesion lesion : limb.getLesions()) {
                        HoofTrimListLesionsView line = getLesionsView(activity, cow, limb, lesion);
                        group.lesions.add(line);
                    }
                } else {
                    HoofTrimListLesionsView line = getLesionsView(activity, cow, limb, null);
                    group.lesions.add(line);
                }
            }
        }

        // Hashtable order is arbitrary, so groups are sorted by the local id of the trim that
        // created them, with the same text order and reversal as trimComplete.
        ArrayList<HooftrimListView> sortedGroups = new ArrayList<HooftrimListView>(groups.values());
        Collections.sort(sortedGroups, (HooftrimListView group1, HooftrimListView group2) ->
                String.valueOf(group1.localId)
                        .compareToIgnoreCase(String.valueOf(group2.localId)));
        Collections.reverse(sortedGroups);

        return  sortedGroups;
    }

    // Keeps only the cows that have at least one limb
    private ArrayList<HoofTrimCow> filterCows(ArrayList<HoofTrimCow> cows, String mHooftrimListType, Activity activity) {
        // Returns a new empty list, never null, so the caller's loop is safe on empty input.
        if (cows == null || cows.size() == 0)
            return new ArrayList<HoofTrimCow>();

        ArrayList<HoofTrimCow> newCows = new ArrayList<HoofTrimCow> ();

        for (HoofTrimCow cow : cows) {
            ArrayList<HoofTrimLimb> lstLimb = new ArrayList<HoofTrimLimb>();
            // Copies the limbs into a new list and sets that copy on the trim, replacing its limb
            // list object.
            for (HoofTrimLimb limb : cow.getLimbs()) {
                lstLimb.add(limb);
            }

            if (lstLimb.size() > 0) {
                cow.setLimbs(lstLimb);

                // A trim equal to one already kept is added only once.
                if (!newCows.contains(cow))
                    newCows.add(cow);
            }
        }

        return newCows;
    }

    /**
     * Builds one display line from a trim, one of its limbs and an optional lesion; a null lesion
     * gives a "normal" line with no severity.
     */
    private HoofTrimListLesionsView getLesionsView(Activity activity, HoofTrimCow cow, HoofTrimLimb limb, HoofTrimLesion lesion) {

        HoofTrimListLesionsView line = new HoofTrimListLesionsView();
        line.Event = EnumHelpers.getTrimReason(activity, cow.getEventType());
        line.Limb = EnumHelpers.getLimbPosition(activity, limb.getLimbType());

        if (lesion == null) {
            line.Lesion = activity.getString(R.string.normal);
        } else {
            line.Lesion = EnumHelpers.getLesionLetter(activity, lesion.getLesionType());
            line.Severity = lesion.getSeverity();
        }

        // The limb's treatment value is decoded into a set of TreatmentType flags, of which only
        // therapeutic trim and topical are shown.
        EnumSet<TreatmentType> treatmentTypes = FlagEnumSet.getEnumSet(limb.getTreatmentType(), TreatmentType.class, EnumSet.of(TreatmentType.None));

        line.TheraTrim = treatmentTypes.contains(TreatmentType.TherapeuticTrim);
        line.Topical = treatmentTypes.contains(TreatmentType.Topical);
        line.Treatment = EnumHelpers.getActions(activity, limb.getActionType());
        line.Recheck = EnumHelpers.getReCheck(activity, limb.getReCheck());

        // A recheck value of 0 means no recheck and an empty date; otherwise the date is derived
        // from the recheck value and the visit date and printed in Joda's medium style for the
        // default locale.
        line.RecheckDate = limb.getReCheck() == 0 ? "" : DateTimeFormat.mediumDate().print(EnumHelpers.getReCheckDate(limb.getReCheck(), cow.getVisitDate()));

        return line;
    }

    /**
     * Wraps onError so a null error handler can be passed, then registers the stream with the
     * manager under the given id.
     */
    protected <T> void manageObservable(int subscriptionId, Observable<T> obs, Consumer<T> onNext, Consumer<Throwable> onError, Action onComplete)
    {
        Consumer<Throwable> newOnError = error -> {
			if (onError != null)
				onError.accept(error);
		};

        this.obManager.manageObservable(subscriptionId, obs, onNext, newOnError, onComplete);
    }

}
