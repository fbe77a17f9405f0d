/*
 * Hosts the hoof-trim visit screen: it places the animal list, trim editor, trim history, limb
 * editor, add/edit animal, filter and keyboard child fragments in frames, and shows or hides those
 * frames as the user moves between them. Picking an animal resets the working trim (selectedTrim),
 * fills it from the current visit, loads any stored trim with its limbs and lesions, and keeps a
 * clone in originalCow for per-limb revert. Saving writes the trim, then its limbs, then their
 * lesions to the local database, because each child row takes its parent's local id. After saving,
 * it posts an event that uploads on a background thread when a Wi-Fi or mobile network is up, and
 * otherwise queues an automatic sync. The hosting activity must implement IVisitController, which
 * supplies the visit and the default trimmer.
 */
package com.cyvevo.accutrim.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.IAddAnimal;
import com.cyvevo.accutrim.IAnimalListener;
import com.cyvevo.accutrim.IAnimalSelector;
import com.cyvevo.accutrim.IVisitController;
import com.cyvevo.accutrim.IVisitCowController;
import com.cyvevo.accutrim.IVisitCowListener;
import com.cyvevo.accutrim.IVisitListener;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.Type;
import com.cyvevo.accutrim.baseclasses.BaseFragment;
import com.cyvevo.accutrim.databinding.FragmentVisitCowContainerBinding;
import com.cyvevo.accutrim.domain.Enums;
import com.cyvevo.accutrim.events.GeneralEvents;
import com.cyvevo.accutrim.storage.SharedPreferenceHelper;
import com.cyvevo.accutrim.util.ObservableManager;

import database.controllers.DbControllerAnimal;
import database.controllers.DbControllerFactory;
import database.controllers.DbControllerHoofTrimCow;
import database.controllers.DbControllerLesion;
import database.controllers.DbControllerLimb;
import database.controllers.DbControllerQueue;
import database.dataprovider.ApiServiceBroker;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.Animals;
import model.Herd;
import model.HoofTrimCow;
import model.HoofTrimLesion;
import model.HoofTrimLimb;
import model.Queue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import queue.QueueConstants;
import queue.QueueInterface;
import queue.QueueJob;

import rest.AnimalApiService;
import rest.AnimalRestClient;
import rest.BackOfficeApiService;
import rest.BackOfficeRestClient;
import rest.Filter;
import rest.FilterBuilder;

import sync.SyncControllerHoofTrim;

import timber.log.Timber;

public class TrimVisitFragment extends BaseFragment implements IVisitCowController, IAnimalListener, IVisitListener, QueueInterface {

    /**
     * Bundle key for the herd that newInstance stores and onCreateView reads back.
     */
    public static final String ARG_HERD = "com.cyvevo.cyvevo.herd";
    /**
     * Animal whose trim is being edited; null until one is selected, and visitSelected and
     * getHoofTrimByAnimal read its fields without a null check.
     */
    public Animals selectedAnimal;
	private Herd herd;
    /**
     * Clone of selectedTrim as loaded from storage, kept so revertLimb can restore one limb from
     * it.
     */
    private HoofTrimCow originalCow;
    /**
     * Working trim that the editors change and saveCurrentCow persists; one object is reused
     * across animals and reset by setSelectedTrim.
     */
    private HoofTrimCow selectedTrim;
    private ArrayList<HoofTrimLimb> lstLimb = new ArrayList<>();
    private DbControllerFactory dbFactory;
    private AnimalApiService apiService;
    private BackOfficeApiService bService;
    /**
     * Input kind from cowEditTextClicked, read later by saveEartagAndReturnToAddAnimal to choose
     * which field receives the keyboard's text.
     */
    private long type;
    private FragmentVisitCowContainerBinding binding;
    private String mToken;
    private ObservableManager obManager = new ObservableManager();
    /**
     * Local data provider for stored trims, limbs and lesions, built once per fragment instance
     * from the auth token.
     */
    private ApiServiceBroker mApiService;
    private int selectedLimb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.i("FragmentVisitCowSelector onCreateView executed");
        binding = FragmentVisitCowContainerBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // The auth token is read first because both REST services and the data provider below are
        // built from it.
        mToken = ((App)getActivity().getApplication()).getAuthToken();
        if (mApiService == null)
            mApiService = ((App)getActivity().getApplication()).getMainApiService(mToken);

        dbFactory = new DbControllerFactory(getContext());
        apiService = AnimalRestClient.getAnimalApiService(mToken, getContext());
        bService = BackOfficeRestClient.getBackofficeApiService(mToken, getContext());
        // Assumes the fragment was created through newInstance; otherwise getArguments() has no
        // herd to read.
        herd = getArguments().getParcelable(ARG_HERD);

        // Builds the first working trim now so children that call getSelectedTrim find visit data
        // already filled in.
        setSelectedTrim();

        return view;
    }

    /**
     * Builds the fragment with the herd in its arguments, so the herd is restored along with the
     * fragment.
     */
    public static TrimVisitFragment newInstance(Herd herd)
    {
        Bundle args = new Bundle();
        args.putParcelable(ARG_HERD, herd);

        TrimVisitFragment fragment = new TrimVisitFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Child fragments are added only once the view exists, since the transaction targets
        // frames in this layout.
        setFragments();
    }


    @Override
    public void onResume() {
        super.onResume();
        ((IVisitCowListener)getChildFragmentManager().findFragmentById(R.id.frlVisitCowEditor)).selectedCowChanged();
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
        try {
            // Clears the working trim and its stored copy; getSelectedTrim rebuilds a fresh trim
            // on the next request.
            selectedTrim = null;
            originalCow = null;
            super.onActivityCreated(savedInstanceState);
        }catch (Exception e){
            e.printStackTrace();
            Timber.i("Error during onActivityCreated execution in FragmentVisitCowContainer. Details:%s", e.getMessage());
        }
	}


	/**
	 * Returns true when the press closed the limb editor or the filter and restored the trim
	 * layout; false means nothing was consumed and the caller handles back itself.
	 */
	public boolean backPressed() {

		boolean ret = true;

		if (binding.frlLimbEditor.getVisibility() == View.VISIBLE) {
			binding.frlLimbEditor.setVisibility(View.GONE);
			binding.frlVisitCowEditor.setVisibility(View.VISIBLE);
			binding.frlVisitCowSelector.setVisibility(View.VISIBLE);
			binding.frlAnimalSelector.setVisibility(View.VISIBLE);
			binding.trimLayout.setVisibility(View.VISIBLE);
			binding.animalLayout.setVisibility(View.GONE);
		} else if (binding.frlAnimalFilter.getVisibility() == View.VISIBLE) {

			((AnimalFilterFragment) getChildFragmentManager().findFragmentById(R.id.frlAnimalFilter)).hideKeyboard();
			binding.frlAnimalFilter.setVisibility(View.GONE);
			binding.frlVisitCowEditor.setVisibility(View.VISIBLE);
			binding.frlVisitCowSelector.setVisibility(View.VISIBLE);
			binding.frlAnimalSelector.setVisibility(View.VISIBLE);
			binding.frlLimbEditor.setVisibility(View.GONE);
			binding.frlAnimalFilter.setVisibility(View.GONE);
			binding.trimLayout.setVisibility(View.VISIBLE);
			binding.animalLayout.setVisibility(View.GONE);
		} else {
			ret = false;
		}

		return ret;

	}

	private void setFragments() {
		dbFactory = new DbControllerFactory(getContext());
		// All child frames are filled in one transaction so they appear together; it goes on the
		// back stack with no name.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.frlAnimalSelector, AnimalListFragment.newInstance(herd));
		ft.replace(R.id.frlVisitCowEditor, TrimEditorFragment.newInstance());
		ft.replace(R.id.frlVisitCowSelector, TrimHistoryFragment.newInstance());
		ft.replace(R.id.frlLimbEditor, LimbEditorFragment.newInstance());
		ft.replace(R.id.frlAddAnimal, AddAnimalFragment.newInstance(herd));
		ft.replace(R.id.frlAnimalFilter, AnimalFilterFragment.newInstance());
		ft.replace(R.id.frlEditAnimal, EditAnimalFragment.newInstance());
		ft.addToBackStack(null);
		ft.commit();
		// INVISIBLE frames keep their layout space while hidden; the edit-animal frame is GONE and
		// takes none.
		binding.frlAnimalFilter.setVisibility(View.INVISIBLE);
		binding.frlLimbEditor.setVisibility(View.INVISIBLE);
		binding.frlAddAnimal.setVisibility(View.INVISIBLE);
		binding.frlEditAnimal.setVisibility(View.GONE);
		binding.trimLayout.setVisibility(View.VISIBLE);
		binding.animalLayout.setVisibility(View.GONE);
	}

    private IVisitController getVisitController() {
        // Cast to the hosting activity; it throws ClassCastException when the activity lacks
        // IVisitController.
        return ((IVisitController) getActivity());
    }

    @Override
    public IAnimalSelector getAnimalSelector() {
        // The animal list in frlAnimalSelector is the filter and selection target for the methods
        // below.
        return (IAnimalSelector) getChildFragmentManager().findFragmentById(R.id.frlAnimalSelector);
    }

    @Override
    public synchronized void selectedAnimalChanged(Animals animal) {
        Timber.i("selectedAnimalChanged executed");
        selectedAnimal = animal;
        // Resets the working trim to a new unsaved one for this animal before any stored trim is
        // looked up.
        setSelectedTrim();
        // Loads any stored trim for this animal on the current visit and refreshes the editor and
        // history.
        getHoofTrimByAnimal(animal.getHerdId());
        ((AnimalFilterFragment)getChildFragmentManager().findFragmentById(R.id.frlAnimalFilter)).animalSelected();
        ((IAddAnimal)getChildFragmentManager().findFragmentById(R.id.frlAddAnimal)).clearData();
        // Returns to the trim layout: trim editor, history and animal list shown, every other
        // frame hidden.
        binding.frlLimbEditor.setVisibility(View.GONE);
        binding.frlVisitCowEditor.setVisibility(View.VISIBLE);
        binding.frlVisitCowSelector.setVisibility(View.VISIBLE);
        binding.frlAnimalSelector.setVisibility(View.VISIBLE);
        binding.frlAnimalFilter.setVisibility(View.GONE);
        binding.frlAddAnimal.setVisibility(View.GONE);
        binding.frlAnimalKeyboard.setVisibility(View.GONE);
        binding.frlEditAnimal.setVisibility(View.GONE);
		binding.animalLayout.setVisibility(View.GONE);
        binding.trimLayout.setVisibility(View.VISIBLE);
        // Notifies event-bus subscribers after the trim and layout already reflect the new animal.
        sendEvent(new GeneralEvents.SelectedAnimalChanged());
        ((TrimHistoryFragment) getChildFragmentManager().findFragmentById(R.id.frlVisitCowSelector)).selectedCowChanged();
    }

    @Override
    public void animalAdded(Animals animal) {
        Timber.i("animalAdded triggered");
        binding.frlLimbEditor.setVisibility(View.GONE);
        binding.frlVisitCowEditor.setVisibility(View.VISIBLE);
        binding.frlVisitCowSelector.setVisibility(View.VISIBLE);
        binding.frlAnimalSelector.setVisibility(View.VISIBLE);
        binding.frlAnimalFilter.setVisibility(View.GONE);
        binding.frlAddAnimal.setVisibility(View.GONE);
        binding.frlAnimalKeyboard.setVisibility(View.GONE);
        binding.frlEditAnimal.setVisibility(View.GONE);
		binding.trimLayout.setVisibility(View.VISIBLE);
		binding.animalLayout.setVisibility(View.GONE);
        // A new animal goes through the normal selection path, so its trim is prepared and loaded
        // the same way.
        selectedAnimalChanged(animal);
    }

    @Override
    public void animalUpdated(Animals animal) {
        Timber.i("animalAdded triggered");
        binding.frlLimbEditor.setVisibility(View.GONE);
        binding.frlVisitCowEditor.setVisibility(View.VISIBLE);
        binding.frlVisitCowSelector.setVisibility(View.VISIBLE);
        binding.frlAnimalSelector.setVisibility(View.VISIBLE);
        binding.frlAnimalFilter.setVisibility(View.GONE);
        binding.frlAddAnimal.setVisibility(View.GONE);
        binding.frlAnimalKeyboard.setVisibility(View.GONE);
        binding.frlEditAnimal.setVisibility(View.GONE);
		binding.trimLayout.setVisibility(View.VISIBLE);
		binding.animalLayout.setVisibility(View.GONE);
        selectedAnimalChanged(animal);
        // After selection, the animal list is told about the changed animal.
        getAnimalSelector().editAnimal(animal);
    }

    @Override
    public void editAnimal(Animals animal){
        Timber.i("editAnimal triggered");
        binding.frlLimbEditor.setVisibility(View.GONE);
        binding.frlVisitCowEditor.setVisibility(View.GONE);
        binding.frlVisitCowSelector.setVisibility(View.GONE);
        binding.frlAnimalSelector.setVisibility(View.VISIBLE);
        binding.frlAnimalFilter.setVisibility(View.GONE);
        binding.frlAddAnimal.setVisibility(View.GONE);
        binding.frlAnimalKeyboard.setVisibility(View.GONE);
        binding.frlEditAnimal.setVisibility(View.VISIBLE);
		binding.trimLayout.setVisibility(View.GONE);
		binding.animalLayout.setVisibility(View.VISIBLE);
        GeneralEvents.EditAnimal evt = new GeneralEvents.EditAnimal();
        // The event carries the currently selected animal for the edit-animal form.
        evt.animal = selectedAnimal;
        sendEvent(evt);
    }

    @Override
    public void addAnimalCancelled() {
        binding.frlLimbEditor.setVisibility(View.GONE);
        binding.frlVisitCowEditor.setVisibility(View.VISIBLE);
        binding.frlVisitCowSelector.setVisibility(View.VISIBLE);
        binding.frlAnimalSelector.setVisibility(View.VISIBLE);
        binding.frlAnimalFilter.setVisibility(View.GONE);
        binding.frlAddAnimal.setVisibility(View.GONE);
        binding.frlAnimalKeyboard.setVisibility(View.GONE);
        binding.frlEditAnimal.setVisibility(View.GONE);
		binding.trimLayout.setVisibility(View.VISIBLE);
		binding.animalLayout.setVisibility(View.GONE);
	}

    @Override
    public void cowEditTextClicked(long type) {
        // commitNow attaches the keyboard at once, before its frame is made visible.
        getChildFragmentManager().beginTransaction().replace(R.id.frlAnimalKeyboard, new CustomKeyboardFragment(type)).commitNow();
		binding.frlLimbEditor.setVisibility(View.GONE);
		binding.frlVisitCowEditor.setVisibility(View.GONE);
		binding.frlVisitCowSelector.setVisibility(View.GONE);
		binding.frlAnimalSelector.setVisibility(View.VISIBLE);
		binding.frlAnimalFilter.setVisibility(View.GONE);
		binding.frlAnimalKeyboard.setVisibility(View.VISIBLE);
		binding.trimLayout.setVisibility(View.GONE);
		binding.animalLayout.setVisibility(View.VISIBLE);
        // Remembered so the keyboard's result later goes to the eartag or the number field.
        this.type = type;
    }

    @Override
    public void refreshSelectedCow() {
        ((IVisitCowListener)getChildFragmentManager().findFragmentById(R.id.frlVisitCowSelector)).selectedCowChanged();
    }

    @Override
    public HoofTrimCow getSelectedTrim() {
        // Builds the working trim on demand, so callers get a non-null trim.
        if (selectedTrim == null)
            setSelectedTrim();
        return selectedTrim;
    }

    @Override
    public void setSelectedTrim() {
        // An existing trim object is reused and its fields overwritten; a new one is made only
        // when none exists.
        if (selectedTrim == null)
            selectedTrim = new HoofTrimCow();
        if (selectedAnimal != null) {
            selectedTrim.setAnimalLocalId(selectedAnimal.getLocalId());
            // The server id is written only when the animal has one; otherwise the trim keeps
            // whatever value it held.
            if (selectedAnimal.getServerId() != null) {
                selectedTrim.setAnimalServerId(selectedAnimal.getServerId());
            }
            selectedTrim.setAnimalEartag(selectedAnimal.getEartag());
            selectedTrim.setAnimalName(selectedAnimal.getName());
        }
        // With no local id, the next saveCurrentCow inserts a new trim row rather than updating an
        // older one.
        selectedTrim.setLocalId(null);
        selectedTrim.setTrimmer(getVisitController().getDefaultTrimmer());
        selectedTrim.setHerdId(getVisitController().getVisit().getHerdId());
        // Visit date and server visit id become null when the controller has no visit.
        selectedTrim.setVisitDate(getVisitController().getVisit() == null ? null : getVisitController().getVisit().getVisitDate());
        selectedTrim.setHoofTrimVisitId(getVisitController().getVisit() == null ? null : getVisitController().getVisit().getServerId());
        // The local visit id is copied only when present, so a missing id leaves the earlier
        // value.
        if (getVisitController().getVisit() != null && getVisitController().getVisit().getId() != null) {
            selectedTrim.setVisitLocalId(getVisitController().getVisit().getId());

        }

    }


	@Override
    public void setSelectedVisitDate(DateTime time){

    }

   @Override
   public void setSelectedVisitCow(HoofTrimCow selectedVisitCow, int position) {

    }

    @Override
    public DateTime getSelectedVisitDate() {
        return null;
    }


    @Override
    public void revertLimb(int limb) {

        // Nothing to revert without a working trim.
        if (selectedTrim == null)
            return;

        // limb index: 0 = LF, 1 = RF, 2 = LR, 3 = RR; the stored limb is flagged deleted, as the
        // limb editor's delete does, and saved again below if the original copy restores it.
        HoofTrimLimb[] limbs = {selectedTrim.getLimbLf(), selectedTrim.getLimbRf(), selectedTrim.getLimbLr(), selectedTrim.getLimbRr()};
        // Only a limb already stored (it has a local id) gets the delete flag written; a limb
        // never saved has no row to mark.
        if (limb >= 0 && limb < 4 && limbs[limb] != null && limbs[limb].getLocalId() != null) {
            limbs[limb].setDeleted(true);
            dbFactory.getController(DbControllerLimb.class).insert(limbs[limb]);
        }
        // The slot gets a clone of the original limb, or null when there is no original trim or it
        // had no limb there.
        switch (limb) {
            case Enums.LIMB_TYPE_LF:
                selectedTrim.setLimbLf(originalCow == null || originalCow.getLimbLf() == null ? null : originalCow.getLimbLf().clone());
                break;
            case Enums.LIMB_TYPE_RF:
                selectedTrim.setLimbRf(originalCow == null || originalCow.getLimbRf() == null ? null : originalCow.getLimbRf().clone());
                break;
            case Enums.LIMB_TYPE_LR:
                selectedTrim.setLimbLr(originalCow == null || originalCow.getLimbLr() == null ? null : originalCow.getLimbLr().clone());
                break;
            case Enums.LIMB_TYPE_RR:
                selectedTrim.setLimbRr(originalCow == null || originalCow.getLimbRr() == null ? null : originalCow.getLimbRr().clone());
                break;
        }

        // Persists the reverted trim at once, which also uploads or queues a sync like any other
        // save.
        saveCurrentCow();
    }



    @Override
    public void cowFilterChanged(String filter) {
        // Passes the text straight to the animal list, which does the filtering.
        getAnimalSelector().setFilter(filter);
    }

    @Override
    public boolean getSearchNumberOnly() {
        return false;
    }

    @Override
    public void searchNumberOnlyChanged(boolean searchNumberOnly) {

        // The choice is stored as a shared preference before the animal list is told about it.
        SharedPreferenceHelper.setSearchNumberOnly(getActivity(), searchNumberOnly);

        getAnimalSelector().searchNumberChanged(searchNumberOnly);
    }

    @Override
	public void addAnimal() {
		// Shows the add-animal form beside the animal list and hides the trim editor and history.
		binding.frlVisitCowEditor.setVisibility(View.GONE);
		binding.frlLimbEditor.setVisibility(View.GONE);
		binding.frlVisitCowSelector.setVisibility(View.GONE);
		binding.frlAnimalSelector.setVisibility(View.VISIBLE);
		binding.frlAnimalFilter.setVisibility(View.GONE);
		binding.frlAddAnimal.setVisibility(View.VISIBLE);
		binding.frlAnimalKeyboard.setVisibility(View.GONE);
        binding.trimLayout.setVisibility(View.GONE);
        binding.animalLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void saveEartagAndReturnToAddAnimal(String eartag) {
        // Both fields are looked up in this fragment's view tree, which holds the add-animal
        // child's views.
        EditText edtEartag = (EditText) getView().findViewById(R.id.edtEartag);
        EditText edtnumber = (EditText) getView().findViewById(R.id.edtNumber);

        // Example: after cowEditTextClicked with Type.EARTAG's value, the text goes to the eartag
        // field; any other type fills the number field.
        if (type == Type.EARTAG.getValue()) {
            edtEartag.setText(eartag);
        } else {
            edtnumber.setText(eartag);
        }
        binding.frlVisitCowEditor.setVisibility(View.GONE);
        binding.frlLimbEditor.setVisibility(View.GONE);
        binding.frlVisitCowSelector.setVisibility(View.GONE);
        binding.frlAnimalSelector.setVisibility(View.VISIBLE);
        binding.frlAnimalFilter.setVisibility(View.GONE);
        binding.frlAddAnimal.setVisibility(View.VISIBLE);
        binding.frlAnimalKeyboard.setVisibility(View.GONE);
        binding.trimLayout.setVisibility(View.GONE);
        binding.animalLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean saveCurrentCow() {
        try {
            // Marks the trim as changed so the sync step treats it as needing upload.
            selectedTrim.setDirty(true);

            // A trim with no local id is inserted and takes the new row id; otherwise the row with
            // that id is updated.
            if (selectedTrim.getLocalId() == null) {

                long id = dbFactory.getController(DbControllerHoofTrimCow.class).insertTrim(selectedTrim);
                selectedTrim.setLocalId(id);
            } else {
                dbFactory.getController(DbControllerHoofTrimCow.class).updateByLocalId(selectedTrim, selectedTrim.getLocalId());
            }

            if (selectedTrim.getLimbs() != null) {
                // Example: a new trim saved with id 42 gives each limb TrimLocalId 42; a new limb
                // inserted as id 7 then gives its lesions LimbLocalId 7, so parents are always
                // written before their children.
                for (HoofTrimLimb limb : selectedTrim.getLimbs()) {
                    limb.setTrimLocalId(selectedTrim.getLocalId());
                    // New limbs are inserted and take their row id; stored limbs are written
                    // through insert with their existing id.
                    if (limb.getLocalId() == null) {

                        Long localId = dbFactory.getController(DbControllerLimb.class).insertLimb(limb);

                        limb.setLocalId(localId);
                    } else {
                        dbFactory.getController(DbControllerLimb.class).insert(limb);

                    }

                    if (limb.getLesions() != null) {
                        // Stored lesions the limb no longer holds (removed, or cleared by OK) go.
                        dbFactory.getController(DbControllerLesion.class).delete(new FilterBuilder().and("LimbLocalId", Filter.Operation.EQUALS, limb.getLocalId(), false));
                        for (HoofTrimLesion lesion : limb.getLesions()) {
                            lesion.setLimbLocalId(limb.getLocalId());
                            // New lesions take the inserted row id; stored ones are written again
                            // with their existing local id.
                            if (lesion.getLocalId() == null) {
                                Long localId = dbFactory.getController(DbControllerLesion.class).insertLesion(lesion);
                                lesion.setLocalId(localId);
                            } else {
                                dbFactory.getController(DbControllerLesion.class).insert(lesion);

                            }
                        }
                    }
                }
            }


            // Online, the upload runs through postTrimEvent on a background thread; offline, an
            // automatic sync job is queued for later.
            if(checkInternetConnection()){

                sendEvent(new GeneralEvents.PostTrimDataToTheAPI());

            }else{

                addToTheQueue(QueueConstants.AUTOMATIC_SYNC);

            }

            ((IVisitCowListener) getChildFragmentManager().findFragmentById(R.id.frlVisitCowSelector)).selectedCowChanged();

        } catch (Exception e) {
            // Failures are only printed; the save stops at the failing step and rows written
            // before it remain.
            e.printStackTrace();
        }

        // Returned on every path, so saveAndNextLimb and saveAndNextAnimal go on whether or not a
        // step above threw.
        return true;

    }

    /**
     * EventBus BACKGROUND mode keeps the network upload off the main thread.
     */
    @Subscribe( threadMode = ThreadMode.BACKGROUND)
    public void postTrimEvent(GeneralEvents.PostTrimDataToTheAPI event){

        // A sync controller is built per event from this fragment's database factory and REST
        // services.
        SyncControllerHoofTrim  syncControllerHoofTrim = new SyncControllerHoofTrim(getContext(),
                dbFactory,
                bService,
                apiService);

        // Uploads the rows saveCurrentCow marked dirty.
        syncControllerHoofTrim.syncUpload();

    }

    @Override
    public void showLesionEditor() {
        Timber.i("showLesionEditor invoked");
        ((IVisitCowListener) getChildFragmentManager().findFragmentById(R.id.frlLimbEditor)).selectedCowChanged();
        binding.frlLimbEditor.setVisibility(View.VISIBLE);
        binding.frlVisitCowEditor.setVisibility(View.GONE);
        binding.frlVisitCowSelector.setVisibility(View.GONE);
        binding.frlAnimalSelector.setVisibility(View.GONE);
        binding.frlAddAnimal.setVisibility(View.GONE);
        binding.trimLayout.setVisibility(View.GONE);
        binding.animalLayout.setVisibility(View.VISIBLE);
        // The animal selector area is hidden so the limb editor has the screen.
        binding.animalSelectorLayout.setVisibility(View.GONE);
    }

    @Override
    public void cancelEdit() {
        // Returns to the trim layout without saving; edits stay in selectedTrim until a later save
        // or reset.
        binding.frlLimbEditor.setVisibility(View.GONE);
        binding.frlVisitCowEditor.setVisibility(View.VISIBLE);
        binding.frlVisitCowSelector.setVisibility(View.VISIBLE);
        binding.frlAnimalSelector.setVisibility(View.VISIBLE);
        binding.trimLayout.setVisibility(View.VISIBLE);
        binding.animalSelectorLayout.setVisibility(View.VISIBLE);
        binding.animalLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLesionEditor() {
        // Saves only; the frames are left as they are.
        saveCurrentCow();
    }

    @Override
    public void saveAndNextLimb() {
        if (saveCurrentCow()) {
            ((IVisitCowListener) getChildFragmentManager().findFragmentById(R.id.frlVisitCowEditor)).selectedCowChanged();
			binding.trimLayout.setVisibility(View.VISIBLE);
			binding.animalSelectorLayout.setVisibility(View.VISIBLE);
			binding.animalLayout.setVisibility(View.GONE);
			binding.frlLimbEditor.setVisibility(View.GONE);
			binding.frlVisitCowEditor.setVisibility(View.VISIBLE);
			binding.frlVisitCowSelector.setVisibility(View.VISIBLE);
			binding.frlAnimalSelector.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveAndNextAnimal() {
        if (saveCurrentCow()) {
            ((IVisitCowListener) getChildFragmentManager().findFragmentById(R.id.frlVisitCowEditor)).selectedCowChanged();
			binding.frlLimbEditor.setVisibility(View.GONE);
			binding.frlVisitCowEditor.setVisibility(View.GONE);
			binding.frlVisitCowSelector.setVisibility(View.GONE);
			binding.frlAnimalSelector.setVisibility(View.VISIBLE);
			// Opens the filter so the next animal can be searched for.
			binding.frlAnimalFilter.setVisibility(View.VISIBLE);
			binding.frlAnimalKeyboard.setVisibility(View.GONE);
			binding.trimLayout.setVisibility(View.GONE);
			binding.animalLayout.setVisibility(View.VISIBLE);
			binding.animalSelectorLayout.setVisibility(View.VISIBLE);

            // An empty filter string resets the animal list for the next search.
            cowFilterChanged("");
        }
    }

    @Override
    public void setSelectedLimb(int limb) {
        // Stores the limb the editors are working on; this fragment only holds the value.
        this.selectedLimb = limb;
    }
    @Override
    public int getSelectedLimb() {
        return this.selectedLimb;
    }

    @Override
    public Animals getSelectedAnimal() {
        return selectedAnimal;
    }

    @Override
    public void visitSelected(long visitId) {

        IVisitController v = getVisitController();
        // A trim is created only when none exists; it needs selectedAnimal and a visit to be set,
        // since their fields are read without null checks.
        if (selectedTrim == null) {
            selectedTrim = new HoofTrimCow();

            selectedTrim.setAnimalLocalId(selectedAnimal.getLocalId());
            selectedTrim.setEventType(Enums.EVENT_TYPE_TRIM);
            selectedTrim.setVisitLocalId(v.getVisit().getId());
            selectedTrim.setHoofTrimVisitId(v.getVisit().getServerId());


            // A new trim has no stored state, so revertLimb sets a limb to null until the trim is
            // loaded again.
            originalCow = null;
        }

        ((IVisitCowListener) getChildFragmentManager().findFragmentById(R.id.frlVisitCowSelector)).selectedCowChanged();
    }

    @Override
    public void searchClicked() {
        // Shows the filter over the animal list and hides the trim layout and the animal forms.
        binding.trimLayout.setVisibility(View.GONE);
        binding.frlEditAnimal.setVisibility(View.GONE);
        binding.frlAddAnimal.setVisibility(View.GONE);
        binding.frlAnimalKeyboard.setVisibility(View.GONE);
        binding.animalLayout.setVisibility(View.VISIBLE);
        binding.frlAnimalSelector.setVisibility(View.VISIBLE);
        binding.frlAnimalFilter.setVisibility(View.VISIBLE);

        // Any active filter is cleared both in the animal list and in the filter's text field, so
        // the search starts empty.
        if (getAnimalSelector().getFilter() != null) {
            getAnimalSelector().setFilter(null);
            ((AnimalFilterFragment)getChildFragmentManager().findFragmentById(R.id.frlAnimalFilter)).refreshFilterText(null);
        }
    }

    @Override
    protected <T> void manageObservable(int observableId, Observable<T> observable, final Consumer<T> onNext, final Consumer<Throwable> onError, final Action onComplete) {
        // Wraps onError so a caller may pass null and errors are then dropped instead of throwing.
        Consumer<Throwable> errorResult = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (null != onError)
                    onError.accept(throwable);
            }
        };

        // ObservableManager keeps the subscription under observableId.
        obManager.manageObservable(observableId, observable, onNext, errorResult, onComplete);
    }

    private void getHoofTrimByAnimal(Long herdId){
        Timber.i("getHoofTrimByAnimal start executed");
        try{

            // Fills the working trim with the animal and visit keys that the lookup below matches
            // on.
            selectedTrim.setAnimalLocalId(selectedAnimal.getLocalId());
            Animals newAnimal = dbFactory.getController(DbControllerAnimal.class).getById(selectedAnimal.getLocalId());
            if (newAnimal != null && newAnimal.getServerId() != null) {
                selectedTrim.setAnimalServerId(newAnimal.getServerId());
            }

            selectedTrim.setVisitDate(getVisitController().getVisit().getVisitDate());
            selectedTrim.setHoofTrimVisitId(getVisitController().getVisit().getServerId());
            selectedTrim.setVisitLocalId(getVisitController().getVisit().getId());
            selectedTrim.setAnimalEartag(selectedAnimal.getEartag());
            selectedTrim.setAnimalName(selectedAnimal.getName());

            // Finds stored trims for this visit date and animal; only the first match is used.
            HoofTrimCow[] newTrim = mApiService.getHoofTrimByVisitDateAnimal(selectedTrim);

            if(newTrim.length > 0){
                // Taking the stored local id makes the next save update that row instead of
                // inserting a new one.
                selectedTrim.setLocalId(newTrim[0].getLocalId());
                selectedTrim.setEventType(newTrim[0].getEventType());
                // The previous animal's limbs must not stay on a trim that has none stored.
                selectedTrim.setLimbs(null);

                HoofTrimLimb[] limbs = mApiService.getHoofTrimLimb(selectedTrim);

                // Limbs are loaded only when some exist, and lesions are set only on limbs that
                // have any.
                if(limbs.length > 0){
                    List<HoofTrimLimb> limbList = new ArrayList<HoofTrimLimb>();
                    limbList.addAll(Arrays.asList(limbs));
                    selectedTrim.setLimbs(limbList);

                    for(HoofTrimLimb l : selectedTrim.getLimbs()){
                        List<HoofTrimLesion> lesionList = new ArrayList<HoofTrimLesion>();
                        HoofTrimLesion[] lesions = mApiService.getLesions(l);
                        if(lesions.length > 0){
                            lesionList.addAll(Arrays.asList(lesions));
                            l.setLesions(lesionList);
                        }
                    }
                }
            }else{
                // No stored trim: ids and limbs are cleared so the trim starts empty as a new trim
                // event.
                selectedTrim.setLocalId(null);
                selectedTrim.setId(null);
                selectedTrim.setLimbs(null);
                selectedTrim.setEventType(Enums.EVENT_TYPE_TRIM);
            }


            // The stored state, which revertLimb restores a limb from.
            originalCow = selectedTrim.clone();

            ((IVisitCowListener) getChildFragmentManager().findFragmentById(R.id.frlVisitCowEditor)).selectedCowChanged();
            ((IVisitCowListener) getChildFragmentManager().findFragmentById(R.id.frlVisitCowSelector)).selectedCowChanged();

        }catch(Exception e){
            e.printStackTrace();
            Timber.i("Error stack trace: "+ e.getStackTrace());
            Timber.i("Error message: "+ e.getMessage());
        }
    }

    /**
     * True only for an active network that is connected or connecting over Wi-Fi or mobile data;
     * any other network type returns false, so saves are queued.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) getContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnectedOrConnecting() &&
                (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ||
                        activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
    }


    @Override
    public void addToTheQueue (String syncType){
        try {
            Timber.i("addToTheQueue executed");
            DbControllerFactory dbControllerFactory = new DbControllerFactory(getContext());
            // An existing queue entry for this sync type is reused so one sync type has a single
            // entry.
            Queue queue = dbControllerFactory.getController(DbControllerQueue.class).getQueueBySyncType(syncType);

            // A new entry starts at high priority with a to-do status.
            if (queue == null) {

                queue = new Queue();
                queue.setType(syncType);
                queue.setPriority(QueueConstants.HIGH_PRIORITY);//Higher priority
                queue.setStatus(QueueConstants.TO_DO);

            }
            // The time is updated on every call, including for a reused entry.
            queue.setTime(new DateTime());
            QueueJob queueJob = QueueJob.getInstance(getContext());//Add to the queue
            // The queue job stores the entry for running once offline sync can go ahead.
            queueJob.addToTheQueueOffline(queue);

        }catch (Exception e){
            e.printStackTrace();
            // Errors are logged and not rethrown, so saveCurrentCow carries on to its list
            // refresh.
            Timber.e("Error in addToTheQueue method. Details: %s", e.getMessage());
        }
    }




}
