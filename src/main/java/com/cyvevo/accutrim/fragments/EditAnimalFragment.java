/*
 * Edits an existing animal's eartag, name, number and sex during a trim visit, with listeners that
 * keep the sex boxes exclusive and decide when Save and the Generate-eartag box are on. The
 * listeners call setChecked on each other's boxes, so one tap or keystroke can run several of them
 * in a row, and the last write to Save wins. Save reloads the parent's selected animal by local
 * id, writes the form into it, marks it dirty and stores it. It then tells the parent on the UI
 * thread and raises UploadAnimal. onEvent handles that event on a background thread, uploading at
 * once over Wi-Fi or mobile data and otherwise queueing an automatic sync job.
 */
package com.cyvevo.accutrim.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.IAddAnimal;
import com.cyvevo.accutrim.IVisitCowController;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.baseclasses.BaseFragment;
import com.cyvevo.accutrim.databinding.FragmentEditAnimalBinding;
import com.cyvevo.accutrim.domain.Enums;
import com.cyvevo.accutrim.events.GeneralEvents;
import com.cyvevo.accutrim.util.StringHelpers;

import database.controllers.DbControllerAnimal;
import database.controllers.DbControllerFactory;
import database.controllers.DbControllerQueue;
import database.dataprovider.ApiServiceBroker;

import model.Animals;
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

import sync.SyncControllerAnimals;

import timber.log.Timber;

/**
 * The fragment is its own click listener for Save and Cancel; every other view listener is an
 * anonymous class set up in onCreateView.
 */
public class EditAnimalFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, IAddAnimal, QueueInterface {
    /**
     * Set in onCreateView; every listener and method reaches the views through it, so none of them
     * may run before the view is created.
     */
    private FragmentEditAnimalBinding binding;

    public AnimalApiService animalApiService;
    public BackOfficeApiService backOfficeApiService;
    public ApiServiceBroker mApiService;
    public DbControllerFactory dbFactory;
    /**
     * Read from the App in onCreateView and passed to each API service built there, so the
     * services are rebuilt whenever the view is.
     */
    public String authToken;

    /**
     * Null when the fragment is not nested; saveAnimal dereferences it and its selectedAnimal
     * without a check, so Save needs a parent with a selected animal.
     */
    private TrimVisitFragment parentFragment;

    public EditAnimalFragment() {
    }

    public static EditAnimalFragment newInstance() {
        EditAnimalFragment fragment = new EditAnimalFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentEditAnimalBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        authToken = ((App) getActivity().getApplication()).getAuthToken();
        mApiService = ((App) getActivity().getApplication()).getMainApiService(authToken);
        dbFactory = new DbControllerFactory(getContext());
        animalApiService = AnimalRestClient.getAnimalApiService(authToken, getContext());
        backOfficeApiService = BackOfficeRestClient.getBackofficeApiService(authToken, getContext());

        // The cast throws ClassCastException if the parent is some other fragment type, and gives
        // null if there is no parent.
        parentFragment = (TrimVisitFragment)getParentFragment();

        binding.btnSave.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        // The eartag is prefilled before any watcher is attached, so this setText runs none of the
        // listeners below.
        if (parentFragment != null && parentFragment.selectedAnimal != null) {
            binding.edtEartag.setText(parentFragment.selectedAnimal.getEartag());
        }

        // Ticking Female unticks Male before Save is set, so the Save value chosen here outlasts
        // the one the nested Male listener writes.
        binding.chkFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String eartag = binding.edtEartag.getText().toString().trim();
                String number = binding.edtNumber.getText().toString().trim();

                // Example: Female ticked, eartag empty, number "42", Generate unticked skips this
                // branch and takes the next, leaving Save disabled.
                if (isChecked && eartag.equalsIgnoreCase("") && number.equalsIgnoreCase("")) {
                    binding.btnSave.setEnabled(false);
                    binding.chkMale.setChecked(false);
                }
                else if(isChecked && eartag.equalsIgnoreCase("") && !binding.chkGenerateEartag.isChecked()) {
                    binding.chkMale.setChecked(false);
                    binding.btnSave.setEnabled(false);
                }
                else if(isChecked && eartag.equalsIgnoreCase("") && binding.edtNumber != null) {
                    binding.chkMale.setChecked(false);
                    binding.btnSave.setEnabled(true);
                }
                else if(isChecked && binding.edtEartag.getText().toString().trim().equalsIgnoreCase(""))
                {
                    binding.chkMale.setChecked(false);
                    binding.btnSave.setEnabled(false);
                }
                else if(isChecked && binding.edtEartag != null)
                {
                    // A typed eartag with Female ticked unticks Male and enables Save.
                    binding.chkMale.setChecked(false);
                    binding.btnSave.setEnabled(true);

                }else if(isChecked && binding.edtNumber != null && binding.chkGenerateEartag.isChecked())
                {
                    binding.btnSave.setEnabled(true);
                }
                else if(binding.chkMale.isChecked() && eartag.equalsIgnoreCase("")){
                    binding.btnSave.setEnabled(false);
                }
                else if(binding.chkMale.isChecked() && binding.edtEartag != null){
                    binding.btnSave.setEnabled(true);
                    binding.chkFemale.setChecked(false);
                }else if(binding.chkMale.isChecked() && binding.edtNumber != null && binding.chkGenerateEartag.isChecked()){
                    binding.chkFemale.setChecked(false);
                    binding.btnSave.setEnabled(true);
                }
                else{
                    binding.btnSave.setEnabled(false);
                }
            }
        });

        // Mirrors the Female listener: ticking Male unticks Female, which runs the Female listener
        // with isChecked false before this listener sets Save last.
        binding.chkMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String eartag = binding.edtEartag.getText().toString().trim();
                String number = binding.edtNumber.getText().toString().trim();

                if(isChecked && eartag.equalsIgnoreCase("") && number.equalsIgnoreCase("")){
                    binding.btnSave.setEnabled(false);
                    binding.chkFemale.setChecked(false);
                }

                else if(isChecked && binding.edtNumber != null && binding.chkGenerateEartag.isChecked()){
                    binding.chkFemale.setChecked(false);
                    binding.btnSave.setEnabled(true);
                }
                else if(isChecked && binding.edtEartag.getText().toString().trim().equalsIgnoreCase(""))
                {
                    binding.chkFemale.setChecked(false);
                    binding.btnSave.setEnabled(false);
                }else if(isChecked && binding.edtEartag != null){
                    binding.chkFemale.setChecked(false);
                    binding.btnSave.setEnabled(true);
                }
                else if(!isChecked && binding.edtEartag != null){

                    binding.btnSave.setEnabled(false);
                }
            }
        });

        // Unticking Generate with a typed eartag matches no branch and changes nothing.
        binding.chkGenerateEartag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unticking Generate with no eartag leaves no way to get one, so the field shows
                // its pink error and Save is disabled.
                if(!isChecked && binding.edtEartag.getText().toString().trim().equalsIgnoreCase("")){
                    binding.textInputLayout.setError("Eartag must be specified.");
                    binding.textInputLayout.setErrorTextAppearance(R.style.ErrorTextAppearance);
                    int pinkColor = getResources().getColor(R.color.colorPink);
                    binding.textInputLayout.setBoxStrokeErrorColor(ColorStateList.valueOf(pinkColor));
                    binding.textInputLayout.setErrorIconDrawable(null);
                    binding.btnSave.setEnabled(false);
                }
                else if (isChecked && (binding.edtEartag.getText().toString().trim().equalsIgnoreCase(""))
                        && (binding.chkFemale.isChecked() || binding.chkMale.isChecked())
                        && binding.edtNumber.getText().toString() != null)
                {
                    // With an empty eartag and a sex chosen, ticking Generate lets the eartag come
                    // from the number, if there is one.
                    binding.btnSave.setEnabled(!binding.edtNumber.getText().toString().trim().isEmpty());
                    binding.textInputLayout.setError(null);
                }
                else if (binding.edtEartag.getText().toString().trim().equalsIgnoreCase("") && binding.edtNumber.getText().toString().trim().equalsIgnoreCase("")) {
                    binding.btnSave.setEnabled(false);
                    binding.chkGenerateEartag.setVisibility(View.GONE);
                    // Unticking re-enters this listener with isChecked false, whose first branch
                    // sets the eartag error, so the setError(null) after it is what clears that
                    // error again.
                    binding.chkGenerateEartag.setChecked(false);
                    binding.textInputLayout.setError(null);
                }
                else if (binding.edtEartag.getText().toString().trim().equalsIgnoreCase("") && (!binding.chkFemale.isChecked() || !binding.chkMale.isChecked())
                        && binding.edtNumber.getText().toString() != null) {
                    binding.btnSave.setEnabled(false);
                    binding.textInputLayout.setError(null);
                    binding.chkGenerateEartag.setChecked(true);
                    binding.chkGenerateEartag.setVisibility(View.VISIBLE);
                }
               else if (isChecked && (binding.chkFemale.isChecked() || binding.chkMale.isChecked())) {
                    binding.btnSave.setEnabled(true);
                    binding.textInputLayout.setError(null);

                }

                else if (isChecked && binding.edtEartag.getText().toString() != null  && (!binding.chkFemale.isChecked() || !binding.chkMale.isChecked())
                        && binding.edtNumber.getText().toString() != null)
                {
                    binding.btnSave.setEnabled(false);
                    binding.textInputLayout.setError(null);
                    binding.chkGenerateEartag.setChecked(false);
                    binding.chkGenerateEartag.setVisibility(View.GONE);
                }
                else if (isChecked && (!binding.chkFemale.isChecked() || !binding.chkMale.isChecked())
                        && binding.edtNumber.getText().toString() != null)
                {
                    binding.btnSave.setEnabled(false);
                    binding.textInputLayout.setError(null);
                }

            }
        });

        binding.edtEartag.addTextChangedListener(new TextWatcher() {
            // Decides the final Generate and Save state after each eartag edit; the setChecked
            // calls here also run the Generate listener.
            public void afterTextChanged(Editable s) {
                if (s.length() != 0 && (binding.chkFemale.isChecked() || binding.chkMale.isChecked())) {
                    binding.chkGenerateEartag.setVisibility(View.GONE);
                    binding.chkGenerateEartag.setChecked(false);
                    binding.textInputLayout.setError(null);
                    binding.btnSave.setEnabled(true);
                }else if(s.length() != 0 && binding.edtNumber.getText().toString() != null) {
                    binding.chkGenerateEartag.setVisibility(View.GONE);
                    binding.chkGenerateEartag.setChecked(false);
                    binding.textInputLayout.setError(null);
                }
                else if(s.length() == 0 && (binding.chkFemale.isChecked() || binding.chkMale.isChecked())  && binding.edtNumber.getText().toString().trim().equalsIgnoreCase("")){
                    binding.btnSave.setEnabled(false);
                    binding.chkGenerateEartag.setVisibility(View.GONE);
                    binding.chkGenerateEartag.setChecked(false);
                }else if (s.length() == 0 && (binding.chkFemale.isChecked() || binding.chkMale.isChecked()) && binding.edtNumber.getText().toString() != null) {
                    binding.chkGenerateEartag.setVisibility(View.VISIBLE);
                    binding.chkGenerateEartag.setChecked(true);
                    binding.btnSave.setEnabled(true);
                }
                else if(s.length() == 0 && binding.edtNumber.getText().toString() != null && (!binding.chkFemale.isChecked() && !binding.chkMale.isChecked())) {
                    binding.btnSave.setEnabled(false);
                    binding.chkGenerateEartag.setVisibility(View.VISIBLE);
                    binding.chkGenerateEartag.setChecked(true);
                }
                else{
                    binding.chkGenerateEartag.setVisibility(View.GONE);
                    binding.textInputLayout.setError(null);
                    binding.chkGenerateEartag.setChecked(false);
                    binding.btnSave.setEnabled(false);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            // Applies only when the eartag field has text or not; it never disables Save.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs before afterTextChanged, which sets the final Generate and Save state.
                boolean hasText = (s.length() != 0);
                if (hasText  && (binding.chkFemale.isChecked() || binding.chkMale.isChecked())) {
                    binding.chkGenerateEartag.setVisibility(View.GONE);
                    binding.chkGenerateEartag.setChecked(false);
                    binding.btnSave.setEnabled(true);
                }else{
                    binding.chkGenerateEartag.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.edtNumber.addTextChangedListener(new TextWatcher() {
            // Decides the Generate and Save state after each number edit; ticking or unticking
            // Generate here runs its listener in the middle of the branch.
            public void afterTextChanged(Editable s) {
                String eartag = binding.edtEartag.getText().toString().trim();

                // A number with no eartag and a chosen sex is enough to save through a generated
                // eartag.
                if(s.length() != 0 && eartag.equalsIgnoreCase("") && (binding.chkFemale.isChecked() || binding.chkMale.isChecked()))
                {
                    binding.chkGenerateEartag.setVisibility(View.VISIBLE);

                    binding.chkGenerateEartag.setChecked(true);

                    binding.btnSave.setEnabled(true);
                }
                else if((s.length() != 0) && (binding.edtEartag != null) && (binding.chkFemale.isChecked() || binding.chkMale.isChecked()))
                {
                    binding.chkGenerateEartag.setVisibility(View.GONE);
                    binding.chkGenerateEartag.setChecked(false);

                    binding.btnSave.setEnabled(true);
                }
                else if((s.length() != 0) && (binding.chkFemale.isChecked() || binding.chkMale.isChecked()) ){

                    binding.chkGenerateEartag.setVisibility(View.VISIBLE);

                    binding.chkGenerateEartag.setChecked(true);

                    binding.btnSave.setEnabled(true);
                }
                else if((s.length() != 0) && (binding.edtEartag != null) && (binding.chkFemale.isChecked() || binding.chkMale.isChecked()) )
                {
                    binding.chkGenerateEartag.setVisibility(View.GONE);
                    binding.chkGenerateEartag.setChecked(false);
                    binding.btnSave.setEnabled(true);
                }
                else if((s.length() != 0) && (binding.edtEartag != null) )
                {
                    binding.chkGenerateEartag.setVisibility(View.VISIBLE);
                    binding.chkGenerateEartag.setChecked(true);
                }
                else if((s.length() == 0) && (binding.edtEartag != null))
                {
                    binding.chkGenerateEartag.setVisibility(View.GONE);
                    binding.chkGenerateEartag.setChecked(false);
                }
                else if((s.length() == 0) && (binding.chkFemale.isChecked() || binding.chkMale.isChecked()))
                {
                    binding.chkGenerateEartag.setVisibility(View.GONE);
                    binding.chkGenerateEartag.setChecked(false);
                    binding.btnSave.setEnabled(false);
                }
                else if((s.length() == 0) && (binding.chkFemale.isChecked() || binding.chkMale.isChecked()) && binding.edtEartag.getText().toString() != null)
                {
                    binding.btnSave.setEnabled(true);
                    binding.chkGenerateEartag.setVisibility(View.GONE);
                    binding.chkGenerateEartag.setChecked(false);
                }
                else{
                    binding.btnSave.setEnabled(false);
                    binding.chkGenerateEartag.setVisibility(View.VISIBLE);
                    binding.chkGenerateEartag.setChecked(true);
                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            // Runs before afterTextChanged. With an empty eartag and a chosen sex it shows and
            // ticks Generate and enables Save, and afterTextChanged then settles the final state.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditText edtEartag = getView().findViewById(R.id.edtEartag);
                String enteredEartagNullCheck = edtEartag.getText().toString();
                if (enteredEartagNullCheck.isEmpty()) {
                    if (binding.chkFemale.isChecked() || binding.chkMale.isChecked()) {
                        Log.d("Eartag empty","Message");
                        binding.chkGenerateEartag.setVisibility(View.VISIBLE);
                        binding.chkGenerateEartag.setChecked(true);
                        binding.btnSave.setEnabled(true);
                    }
                }

            }
        });

        // On focus the number field shows and ticks Generate if no eartag is typed, and otherwise
        // only hides it without unticking.
        binding.edtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {

                    EditText edtEartag = getView().findViewById(R.id.edtEartag);
                    String enteredEartagNullCheck = edtEartag.getText().toString();
                    if (enteredEartagNullCheck.isEmpty()) {
                        Log.d("Eartag empty","Message");
                        binding.chkGenerateEartag.setVisibility(View.VISIBLE);
                        binding.chkGenerateEartag.setChecked(true);
                    } else {
                        binding.chkGenerateEartag.setVisibility(View.GONE);
                    }
                }
            }
        });


        binding.edtNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the number field sends focus and the keyboard to the eartag field.
                binding.edtEartag.requestFocus();

                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(binding.edtEartag, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Same focus and keyboard request as the number field's click handler, aimed at the eartag
        // field.
        binding.edtEartag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.edtEartag.requestFocus();

                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(binding.edtEartag, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        return view;
    }

    /**
     * Each setText and setChecked here can run the listeners from onCreateView, and setChecked
     * only runs one when the state actually changes. The lines run in order, and the last two set
     * Generate to hidden and ticked.
     */
    @Override
    public void clearData() {
        binding.edtNumber.setText(null);
        binding.edtName.setText(null);
        binding.edtEartag.setText(null);
        binding.chkFemale.setChecked(true);
        binding.chkMale.setChecked(false);
        binding.chkGenerateEartag.setVisibility(View.GONE);
        binding.chkGenerateEartag.setChecked(true);

    }

    /**
     * Runs on the main thread because it writes to views. The form is cleared first, which resets
     * the sex to Female, and then filled from the event's animal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editAnimalEvent(GeneralEvents.EditAnimal e){
        clearData();
        binding.edtEartag.setText(e.animal.getEartag());
        binding.edtName.setText(e.animal.getName());
        // A null or zero number leaves the field empty instead of showing "0".
        if (e.animal.getNumber() != null && e.animal.getNumber() != 0) binding.edtNumber.setText(String.valueOf(e.animal.getNumber()));
    }

    @Override
    public void onClick(View view) {
        // The parent must implement IVisitCowController, or the cast throws ClassCastException;
        // the form is cleared after the parent has been told.
        if (view.getId() == R.id.btnCancel){
            IVisitCowController mListener = (IVisitCowController) getParentFragment();
            mListener.addAnimalCancelled();
            clearData();
        }else  if (view.getId() == R.id.btnSave){
            boolean generateEartag = binding.chkGenerateEartag.isChecked();
            saveAnimal(generateEartag);
        }
    }

    /**
     * The form values overwrite the stored copy of the parent's selected animal, found by its
     * local id. If no stored animal is found, nothing is saved and no message is shown.
     */
    public void saveAnimal(boolean generateEartag) {
        String eartag = binding.edtEartag.getText().toString();
        String name = binding.edtName.getText().toString();
        String strNumber = binding.edtNumber.getText().toString();
        Integer number = null;
        // The number is parsed only when its trimmed text is not empty. parseInt gets the
        // untrimmed text, so surrounding spaces, letters or values beyond int range throw and
        // leave number null.
        if(strNumber != null) {
            if (!strNumber.trim().equals("")) {
                try {
                    number = Integer.parseInt(strNumber);
                    // The eartag is generated only when the number parsed, so a failed parse keeps
                    // the typed eartag even with Generate ticked.
                    if (generateEartag) {
                        eartag = ParseEartag(strNumber);
                    }
                } catch (Exception e) {
                    Log.d("Eartag is not empty","Message");
                }
            }
        }

        // Any state other than Female ticked, including neither box ticked, saves the animal as
        // male.
        int gender = binding.chkFemale.isChecked() ? Enums.ANIMAL_GENDER_FEMALE : Enums.ANIMAL_GENDER_MALE;


        // The eartag is accepted only when StringHelpers.extractNumber gives a result at least 4
        // characters long; otherwise a toast reports it as invalid.
        if (StringHelpers.extractNumber(eartag).length() >= 4){
            DbControllerAnimal controller = dbFactory.getController(DbControllerAnimal.class);
            Animals animal = controller.getById(parentFragment.selectedAnimal.getLocalId());
            if (animal != null){
                animal.setEartag(eartag);
                animal.setName(name);
                animal.setGender(gender);
                animal.setNumber(number);
                // The herd id comes from the parent's selected animal rather than the stored copy.
                animal.setHerdId(parentFragment.selectedAnimal.getHerdId());

                Timber.i("Save animal triggered");
                addAnimal(animal);
            }
        }else{
            Toast.makeText(getActivity(), getString(R.string.eartag_invalid), Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Runs on an EventBus background thread, so network and database work here stays off the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GeneralEvents.UploadAnimal event){
        boolean connectionEstablished = checkInternetConnection();
        if (connectionEstablished){
            SyncControllerAnimals syncControllerAnimals = new SyncControllerAnimals(getContext(), dbFactory, backOfficeApiService, animalApiService);
            syncControllerAnimals.uploadAnimals();
        }else {
            // When offline, the upload is deferred by putting an automatic-sync job on the queue.
            addToTheQueue(QueueConstants.AUTOMATIC_SYNC);
        }
    }
    private void checkCanAddAnimalOnline(final Animals animal) {
        Timber.i("CheckCanAddOnline triggered");
        // Only the letters "AT" are removed, so a generated eartag like "AT 000000123" is checked
        // as " 000000123" with its leading space.
        final String earTagToCheck = animal.getEartag().replace("AT","");
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The check runs on AsyncTask's executor, and the animal is added only when the
                // first element of the result is true.
                final boolean[] result = new SyncControllerAnimals(getContext(), dbFactory, backOfficeApiService, animalApiService).checkCanAddAnimal(earTagToCheck, animal.getHerdId());
                if (result[0]) {
                    addAnimal(animal);
                }
            }
        });
    }

    /**
     * Can be called off the main thread, so the database write and the event happen on the calling
     * thread, and the toast and parent callback are posted to the UI thread.
     */
    private void addAnimal(final Animals animal) {
        // The animal is marked dirty before it is stored, then the UploadAnimal event that onEvent
        // subscribes to is raised.
        animal.setDirty(true);
        DbControllerAnimal controller = dbFactory.getController(DbControllerAnimal.class);
        controller.updateByLocalId(animal, animal.getLocalId());
        sendEvent(new GeneralEvents.UploadAnimal());
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), getResources().getString(R.string.animal_updated_succesfull), Toast.LENGTH_LONG).show();
                // This local name hides the parentFragment field; the parent is fetched again and
                // cast to IVisitCowController to report the update.
                IVisitCowController parentFragment = (IVisitCowController) getParentFragment();
                parentFragment.animalUpdated(animal);
            }
        });
    }

    // Builds an "AT " eartag from the number, left-padded with zeros to 12 characters.
    private String ParseEartag(String eartag){
        if  ((eartag == null)){
            return eartag;
        }
        eartag = "AT " + eartag;
        // Each pass inserts one zero after the "AT " prefix. Example: "123" gives "AT 123" (6
        // chars), then "AT 0123" and so on until "AT 000000123" (12 chars). A number of nine or
        // more digits is not padded.
        while(eartag.length() < 12)
        {
            eartag = "AT 0" + eartag.substring(3);
        }

        return eartag;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked){
            compoundButton.setText(R.string.female);
        }else{
            compoundButton.setText(R.string.male);
        }
    }

    public boolean checkInternetConnection() {
        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        // Counts as online only for an active Wi-Fi or mobile network that is connected or
        // connecting; other network types return false, so uploads are queued instead.
        return isConnected && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    @Override
    public void addToTheQueue(String type) {
        try {
            Timber.i("addToTheQueue executed");
            DbControllerFactory dbControllerFactory = new DbControllerFactory(getContext());
            DbControllerQueue dbControllerQueue = dbControllerFactory.getController(DbControllerQueue.class);
            // An existing job of the same type is reused, keeping its priority and status and only
            // getting a new time, so repeated offline saves do not stack duplicate jobs.
            Queue newJob = dbControllerQueue.getQueueBySyncType(type);
            if (newJob == null) {
                newJob = new Queue();
                newJob.setType(type);
                // A new job starts with high priority and to-do status.
                newJob.setPriority(QueueConstants.HIGH_PRIORITY);
                newJob.setStatus(QueueConstants.TO_DO);
            }
            newJob.setTime(new DateTime());
            QueueJob instance = QueueJob.getInstance(getContext());
            instance.addToTheQueueOffline(newJob);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("Error in addToTheQueue method. Details: %s", e.getMessage());
        }
    }
}
