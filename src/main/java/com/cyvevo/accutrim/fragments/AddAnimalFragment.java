/*
 * Lets the user enter one animal for a single herd (eartag, number, name and gender), store it in
 * the local database and get it to the server. onCreateView builds the API clients and reads the
 * herd. onActivityCreated wires listeners on the gender boxes, the "generate eartag" box and both
 * text fields; they keep Save enabled or disabled and show or hide generation as the fields
 * change. Save calls saveAnimal, which builds the eartag and checks the local database for exact
 * and similar eartags. It then either asks the server on a background thread or adds the animal at
 * once. addAnimal inserts a dirty row, starts an upload or queues a sync, and reports the animal
 * to the parent fragment.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.IAddAnimal;
import com.cyvevo.accutrim.IVisitCowController;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.Type;
import com.cyvevo.accutrim.Util;
import com.cyvevo.accutrim.activities.TrimVisitActivity;
import com.cyvevo.accutrim.baseclasses.BaseFragment;
import com.cyvevo.accutrim.databinding.FragmentAddAnimalBinding;
import com.cyvevo.accutrim.domain.Enums;
import com.cyvevo.accutrim.util.StringHelpers;

import database.controllers.DbControllerAnimal;
import database.controllers.DbControllerFactory;
import database.controllers.DbControllerQueue;
import database.dataprovider.ApiServiceBroker;

import model.Animals;
import model.Herd;
import model.Queue;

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
 * The parent fragment must implement IVisitCowController and the host Activity must be a
 * TrimVisitActivity, because onClick and addAnimal cast to them. The fragment is the click
 * listener for Save, Cancel and both text fields.
 */
public class AddAnimalFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, IAddAnimal, QueueInterface
{
    //Keys
    public static final String ARG_HERD = "com.cyvevo.cyvevo.herd";

    //DB Controllers
    public DbControllerFactory dbFactory;

    //Database broker
    public ApiServiceBroker mApiService;

    //Rest clients
    public BackOfficeApiService backOfficeApiService;
    /**
     * Built in onCreateView from authToken and handed, with backOfficeApiService and dbFactory, to
     * every SyncControllerAnimals created here.
     */
    public AnimalApiService animalApiService;
    /**
     * Read from App in onCreateView before any client is built, since each API client here is
     * created from it.
     */
    public String authToken;

    //Herd
    private Herd mHerd;

    /**
     * Set in onCreateView; the listeners read the eartag and number text through it, so they must
     * not run before the view exists.
     */
    private FragmentAddAnimalBinding binding;
/**
 * Assigned in onActivityCreated; the listeners, onClick and saveAnimal read their checked state,
 * so a save cannot happen before that method has run.
 */
CheckBox chkFemale, chkMale, chkGenerateEartag;


    /**
     * Stores the herd under ARG_HERD, and onCreateView reads it back from the arguments. A
     * fragment created without this factory has no arguments to read, and saveAnimal needs the
     * herd id.
     */
    public static AddAnimalFragment newInstance(Herd herd)
    {

        Bundle args = new Bundle();
        args.putParcelable(ARG_HERD, herd);

        AddAnimalFragment fragment = new AddAnimalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the binding, then the services from the auth token, then reads the herd. Every field
     * set here is used later by the listeners, saveAnimal and addAnimal.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentAddAnimalBinding.inflate(inflater, container, false);
        final View view = binding.getRoot();

        //Auth tokens and apiservices
        authToken = ((App)getActivity().getApplication()).getAuthToken();
        // mApiService and both REST clients below are created from the token read on the line
        // above, so the token must be fetched first.
        mApiService = ((App)getActivity().getApplication()).getMainApiService(authToken);

        //Db and dataprovider
        dbFactory = new DbControllerFactory(getContext());
        animalApiService = AnimalRestClient.getAnimalApiService(authToken, getContext());
        backOfficeApiService = BackOfficeRestClient.getBackofficeApiService(authToken, getContext());

        //Selected herd
        mHerd = getArguments().getParcelable(ARG_HERD);

        return view;
    }

    /**
     * Registers every listener that drives the form. Calling setChecked on another box runs that
     * box's listener at once, but only when its state actually changes. So whichever listener
     * calls btnSave.setEnabled last decides the button's state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        getView().findViewById(R.id.btnSave).setOnClickListener(this);
        getView().findViewById(R.id.btnCancel).setOnClickListener(this);


        // Clicks on the two text fields reach onClick, which forwards them to the Activity with
        // the matching field type.
        binding.edtEartag.setOnClickListener(this);

        binding.edtNumber.setOnClickListener(this);
         chkFemale =(CheckBox)getView().findViewById(R.id.chkFemale);
         chkMale =(CheckBox)getView().findViewById(R.id.chkMale);

        chkGenerateEartag =(CheckBox)getView().findViewById(R.id.chkGenerateEartag);


        Button btnSave = (Button)getView().findViewById(R.id.btnSave);
        // Save starts disabled, and only the listeners below can enable it.
        btnSave.setEnabled(false);
        // Keeps Female and Male exclusive and sets Save from the eartag, the number and the
        // generate box. Example: Female is checked, eartag is empty, number is "17" and generate
        // is unchecked. The first branch fails because the number is not empty, and the second
        // branch unchecks Male and disables Save.
        chkFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && binding.edtEartag.getText().toString().trim().equalsIgnoreCase("") &&  binding.edtNumber.getText().toString().trim().equalsIgnoreCase("")) {
                    btnSave.setEnabled(false);
                    // Save is disabled before Male is unchecked. Male's listener then runs with
                    // isChecked false, takes its last branch and also disables Save, so both
                    // agree.
                    chkMale.setChecked(false);
                }
                else if (isChecked && binding.edtEartag.getText().toString().trim().equalsIgnoreCase("") &&  chkGenerateEartag.isChecked()==false) {
                    // Male is unchecked before setEnabled in this and the next branches. Male's
                    // listener disables Save when it is unchecked, and this listener then sets the
                    // final value.
                    chkMale.setChecked(false);
                    btnSave.setEnabled(false);
                }
                else if (isChecked && binding.edtEartag.getText().toString().trim().equalsIgnoreCase("") && binding.edtNumber != null)  {
                    chkMale.setChecked(false);
                    btnSave.setEnabled(true);
                }

                else if (isChecked && binding.edtEartag.getText().toString().trim().equalsIgnoreCase("")) {
                    chkMale.setChecked(false);
                    btnSave.setEnabled(false);
                }
                else if (isChecked && binding.edtEartag != null) {
                    chkMale.setChecked(false);
                    btnSave.setEnabled(true);
                }
                else if (isChecked &&  binding.edtNumber != null && chkGenerateEartag.isChecked()) {
                    btnSave.setEnabled(true);
                }
                else if (chkMale.isChecked() && binding.edtEartag.getText().toString().trim().equalsIgnoreCase("") ) {
                    btnSave.setEnabled(false);
                }
                else if( chkMale.isChecked() && binding.edtEartag != null) {
                    btnSave.setEnabled(true);
                    chkFemale.setChecked(false);
                }
                else if( chkMale.isChecked() && binding.edtNumber != null && chkGenerateEartag.isChecked()) {
                    chkFemale.setChecked(false);
                    btnSave.setEnabled(true);
                }
                else {
                    btnSave.setEnabled(false);
                }

            }
        });
        // Mirrors the Female listener, but it tests "number with generate checked" before the
        // empty-eartag test. So an empty eartag with generate on still enables Save.
        chkMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && binding.edtEartag.getText().toString().trim().equalsIgnoreCase("") &&  binding.edtNumber.getText().toString().trim().equalsIgnoreCase("")) {
                    btnSave.setEnabled(false);
                    // Unchecking Female runs Female's listener with isChecked false and Male
                    // checked. With an empty eartag that listener disables Save too.
                    chkFemale.setChecked(false);

                }
                else if (isChecked &&  binding.edtNumber != null && chkGenerateEartag.isChecked()) {
                    chkFemale.setChecked(false);
                    btnSave.setEnabled(true);
                }
                else if (isChecked && binding.edtEartag.getText().toString().trim().equalsIgnoreCase("")) {
                    chkFemale.setChecked(false);
                    btnSave.setEnabled(false);
                }
                else if( isChecked && binding.edtEartag != null) {
                    chkFemale.setChecked(false);
                    btnSave.setEnabled(true);
                }
                else if (isChecked == false && binding.edtEartag != null) {
                    btnSave.setEnabled(false);
                }

            }
        });

        // The eartag error below is shown on this layout and cleared by the other branches and by
        // the eartag watcher.
        TextInputLayout textInputLayout = (TextInputLayout)getView().findViewById(R.id.text_input_layout);

        // Unchecking the box while an eartag is typed matches no branch, so Save and the error
        // stay as they were.
        chkGenerateEartag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
             // Turning generation off with an empty eartag leaves nothing to save. The layout
             // shows the error with the custom appearance and pink stroke, hides the error icon
             // and disables Save.
             if (isChecked == false && binding.edtEartag.getText().toString().trim().equalsIgnoreCase("")) {
                 textInputLayout.setError("Eartag must be specified.");
                 //Error Appearance
                 textInputLayout.setErrorTextAppearance(R.style.ErrorTextAppearance);
                 //Error stroke color
                 textInputLayout.setBoxStrokeErrorColor(ColorStateList.valueOf(getResources().getColor(R.color.colorPink)));

                 //error icon
                 textInputLayout.setErrorIconDrawable(null);
                 btnSave.setEnabled(false);

             }
                else if ( isChecked && binding.edtEartag.getText().toString().trim().equalsIgnoreCase("") && (chkFemale.isChecked() || chkMale.isChecked()) && binding.edtNumber.getText().toString() != null  ) {
                // Generation needs a number to build the eartag from.
                btnSave.setEnabled(!binding.edtNumber.getText().toString().trim().isEmpty());
                textInputLayout.setError(null);

             }
             else if (binding.edtEartag.getText().toString().trim().equalsIgnoreCase("") && binding.edtNumber.getText().toString().trim().equalsIgnoreCase("")) {
                 btnSave.setEnabled(false);


                 chkGenerateEartag.setVisibility(View.GONE);
                 chkGenerateEartag.setChecked(false);
                 textInputLayout.setError(null);

             }
                else if ( binding.edtEartag.getText().toString().trim().equalsIgnoreCase("") && (chkFemale.isChecked()==false || chkMale.isChecked()==false) && binding.edtNumber.getText().toString() != null ) {
                 btnSave.setEnabled(false);
                 textInputLayout.setError(null);
                 chkGenerateEartag.setChecked(true);
                 chkGenerateEartag.setVisibility(View.VISIBLE);

             }
             else if (isChecked && (chkFemale.isChecked()||chkMale.isChecked()) ) {
                 btnSave.setEnabled(true);
                 textInputLayout.setError(null);
             }
             else if (isChecked && binding.edtEartag.getText().toString() != null && (chkFemale.isChecked()==false || chkMale.isChecked()==false) && binding.edtNumber.getText().toString() != null  ) {
                 btnSave.setEnabled(false);
                 textInputLayout.setError(null);
                 chkGenerateEartag.setChecked(false);
                 chkGenerateEartag.setVisibility(View.GONE);

             }
             else if (isChecked && (chkFemale.isChecked()==false || chkMale.isChecked()==false) && binding.edtNumber.getText().toString() != null  ) {
                 btnSave.setEnabled(false);
                 textInputLayout.setError(null);

             }
                }




        });

        // For each edit, onTextChanged runs before afterTextChanged, so the settings made in
        // afterTextChanged are the ones left.
        EditText edtEartag =(EditText)getView().findViewById(R.id.edtEartag);
        edtEartag.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: Female is checked and "5" is typed, so generation is hidden and
                // unchecked and Save is enabled.
                if (s.length() != 0 &&  (chkFemale.isChecked() || chkMale.isChecked())) {
                    chkGenerateEartag.setVisibility(View.GONE);
                    chkGenerateEartag.setChecked(false);
                    btnSave.setEnabled(true);
                }
                else {
                    chkGenerateEartag.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unchecking generate here re-enters its listener with a non-empty eartag, which
                // changes nothing. The error is cleared because an eartag now exists.
                if (s.length() != 0 &&  (chkFemale.isChecked() || chkMale.isChecked())) {
                    chkGenerateEartag.setVisibility(View.GONE);
                    chkGenerateEartag.setChecked(false);
                    textInputLayout.setError(null);
                    btnSave.setEnabled(true);

                }
                else if (s.length() != 0 &&  binding.edtNumber.getText().toString() != null ) {
                    chkGenerateEartag.setVisibility(View.GONE);
                    chkGenerateEartag.setChecked(false);
                    textInputLayout.setError(null);

                }
                else if (s.length() == 0 &&  (chkFemale.isChecked() || chkMale.isChecked()) && binding.edtNumber.getText().toString().trim().equalsIgnoreCase("") ) {
                    btnSave.setEnabled(false);
                    chkGenerateEartag.setVisibility(View.GONE);
                    chkGenerateEartag.setChecked(false);

                }
                else if (s.length() == 0 &&  (chkFemale.isChecked() || chkMale.isChecked()) && binding.edtNumber.getText().toString() != null ) {
                    chkGenerateEartag.setVisibility(View.VISIBLE);
                    chkGenerateEartag.setChecked(true);
                    btnSave.setEnabled(true);

                }
                else if (s.length() == 0 &&  binding.edtNumber.getText().toString() != null && chkFemale.isChecked()==false && chkMale.isChecked()==false ) {
                    btnSave.setEnabled(false);
                    chkGenerateEartag.setVisibility(View.VISIBLE);
                    chkGenerateEartag.setChecked(true);
                }
                else {
                    chkGenerateEartag.setVisibility(View.GONE);
                    textInputLayout.setError(null);
                    chkGenerateEartag.setChecked(false);
                    btnSave.setEnabled(false);

                }
            }
        });


        // Keeps generation in step with the number. An empty eartag with a number means the eartag
        // will be generated.
        EditText edtNumber =(EditText) getView().findViewById(R.id.edtNumber);
        edtNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The eartag field is looked up through getView on every change. With an empty
                // eartag and a gender, any change enables Save, and afterTextChanged then corrects
                // it if the number became empty.
                EditText edt_eartag = (EditText)getView().findViewById(R.id.edtEartag);

                if(edt_eartag.getText().toString().isEmpty() && (chkFemale.isChecked() || chkMale.isChecked()) ) {
                    Log.d("Eartag empty","Message");
                   chkGenerateEartag.setVisibility(View.VISIBLE);
                   chkGenerateEartag.setChecked(true);
                   btnSave.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The number is typed, the eartag is empty and a gender is chosen, so generation
                // is turned on and Save is enabled.
                if (s.length() != 0 && binding.edtEartag.getText().toString().trim().equalsIgnoreCase("")  &&  (chkFemale.isChecked() || chkMale.isChecked()) ) {
                    chkGenerateEartag.setVisibility(View.VISIBLE);
                    chkGenerateEartag.setChecked(true);
                    btnSave.setEnabled(true);

                }
               else if (s.length() != 0 && binding.edtEartag != null && (chkFemale.isChecked() || chkMale.isChecked())) {
                    chkGenerateEartag.setVisibility(View.GONE);
                    chkGenerateEartag.setChecked(false);
                    btnSave.setEnabled(true);
                }
                else if (s.length() != 0  && (chkFemale.isChecked() || chkMale.isChecked()) ) {
                    chkGenerateEartag.setVisibility(View.VISIBLE);
                    chkGenerateEartag.setChecked(true);
                    btnSave.setEnabled(true);
                }
                else if (s.length() != 0 &&  binding.edtEartag != null && (chkFemale.isChecked() || chkMale.isChecked())) {
                    chkGenerateEartag.setVisibility(View.GONE);
                    chkGenerateEartag.setChecked(false);
                    btnSave.setEnabled(true);
                }
                else if (s.length() != 0 &&  binding.edtEartag != null) {
                    chkGenerateEartag.setVisibility(View.VISIBLE);
                    chkGenerateEartag.setChecked(true);
                }
                else if (s.length() == 0 &&  binding.edtEartag != null) {
                    chkGenerateEartag.setVisibility(View.GONE);
                    chkGenerateEartag.setChecked(false);
                }
                else if (s.length() == 0 &&  (chkFemale.isChecked() || chkMale.isChecked())) {
                    chkGenerateEartag.setVisibility(View.GONE);
                    chkGenerateEartag.setChecked(false);
                    btnSave.setEnabled(false);
                }
                else if (s.length() == 0 &&  (chkFemale.isChecked() || chkMale.isChecked()) && binding.edtEartag.getText().toString() != null) {
                    btnSave.setEnabled(true);
                    chkGenerateEartag.setVisibility(View.GONE);
                    chkGenerateEartag.setChecked(false);
                }
               else {
                    btnSave.setEnabled(false);
                    chkGenerateEartag.setVisibility(View.VISIBLE);
                    chkGenerateEartag.setChecked(true);
                }
            }
        });

        EditText edt_Number =(EditText)getView().findViewById(R.id.edtNumber);
        // Focusing the number field offers generation when the eartag is empty. With an eartag
        // present the box is only hidden, and its checked state is left as it was.
        edt_Number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
           if(hasFocus){
               EditText edt_eartag = (EditText)getView().findViewById(R.id.edtEartag);
               if(edt_eartag.getText().toString().isEmpty()) {
                   Log.d("Eartag empty","Message");

                   chkGenerateEartag.setVisibility(View.VISIBLE);
                   chkGenerateEartag.setChecked(true);
               }
               else {
                   chkGenerateEartag.setVisibility(View.GONE);

               }
           }
            }
        });

    }


    /**
     * Resets the form to Female with Save disabled. Setting text and checks fires the listeners
     * from onActivityCreated, so Save is disabled last to override anything they enabled.
     */
    public void clearData()
    {
        ((EditText)getView().findViewById(R.id.edtNumber)).setText(null);
        ((EditText)getView().findViewById(R.id.edtName)).setText(null);
        ((EditText)getView().findViewById(R.id.edtEartag)).setText(null);
        ((CheckBox)getView().findViewById(R.id.chkFemale)).setChecked(true);
        ((CheckBox)getView().findViewById(R.id.chkMale)).setChecked(false);
        ((CheckBox)getView().findViewById(R.id.chkGenerateEartag)).setVisibility(View.GONE);
        ((CheckBox)getView().findViewById(R.id.chkGenerateEartag)).setChecked(true);
        ((Button)getView().findViewById(R.id.btnSave)).setEnabled(false);

    }

    /**
     * Cancel tells the parent and clears the form, and Save passes the current generate flag.
     */
    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.btnCancel)
        {
            ((IVisitCowController)getParentFragment()).addAnimalCancelled();
            clearData();
        }
        else if(view.getId() == R.id.btnSave)
        {
        saveAnimal(chkGenerateEartag.isChecked());
        }
        else
        {
            ((TrimVisitActivity)getActivity()).cowEditTextClick(view.getId() == R.id.edtEartag ? Type.EARTAG.getValue() : Type.NUMBER.getValue());
        }
    }

    /**
     * Builds the eartag and number, checks the eartag length and local duplicates, then picks the
     * online or offline path. It returns early, after a toast, on any failed check.
     */
    public void saveAnimal(boolean generateEartag)
    {
        // Always prefixes and pads, even when the field is empty, so an empty field still yields a
        // full-length tag.
        String eartag = ParseEartag(((EditText)getView().findViewById(R.id.edtEartag)).getText().toString());
        String name = ((EditText)getView().findViewById(R.id.edtName)).getText().toString();
        String lastNumberString = ((EditText)getView().findViewById(R.id.edtNumber)).getText().toString();
        Integer lastNumber = null;
        // Example: "12a" makes parseInt throw, so lastNumber stays null and the eartag field's
        // value is kept even with generation on. Generation only replaces the eartag after a
        // successful parse.
        if(lastNumberString != null && !lastNumberString.trim().equals("")) {
            try
            {

                lastNumber = Integer.parseInt(lastNumberString);
                if(generateEartag)
                {
                    eartag = ParseEartag(lastNumberString);
                }
            }

            catch (Exception ex)
            {
                Log.d("Eartag is not empty","Message");
            }
        }
        
        // A checked Female gives female; anything else, including neither box checked, gives male.
        int gender = ((CheckBox)getView().findViewById(R.id.chkFemale)).isChecked() ? Enums.ANIMAL_GENDER_FEMALE : Enums.ANIMAL_GENDER_MALE;

        // Checked after generation, so a generated tag is validated the same way as a typed one.
        if(StringHelpers.extractNumber(eartag).length() < 4)
        {
            Toast.makeText(getActivity(), R.string.eartag_invalid, Toast.LENGTH_LONG).show();
            return;
        }

        // The number is null when the text could not be parsed, while the number string keeps the
        // raw text either way.
        final Animals animal = new Animals();
        animal.setEartag(eartag);
        animal.setName(name);
        animal.setGender(gender);
        animal.setNumber(lastNumber);
        animal.setNumberString(lastNumberString);
        animal.setHerdId(mHerd.getId());

        Timber.i("Save animal triggered");

        // The local check runs first even when online; when it returns false it has already shown
        // its toast.
        if(checkCanAddAnimalOffline(animal))
        {
            // Util.getOnline picks the path here, while addAnimal uses checkInternetConnection to
            // choose between upload and queue.
            if(Util.getOnline(getContext()))
            {
                // Disabled while the server check runs, so a second tap cannot add the animal twice.
                getView().findViewById(R.id.btnSave).setEnabled(false);
                checkCanAddAnimalOnline(animal);
            }

            else
            {
                addAnimal(animal);
            }
        }
    }

    /**
     * Returns true only when neither the exact eartag nor the eartag with "AT" removed matches an
     * animal in the herd. An exact match and a similar match show different toasts.
     */
    private boolean checkCanAddAnimalOffline(Animals animal)
    {
        Timber.i("CheckCanAddOffline triggered");
        //Check if already exists in the offline database
        boolean result = false;

        Animals[] localAnimals = mApiService.checkEartags(animal.getHerdId(), animal.getEartag());
        if(localAnimals.length > 0)
        {
            Toast.makeText(getContext(), getString(R.string.animal_already_exists), Toast.LENGTH_LONG).show();
            Timber.i("An animal with the same eartag has already been added. Eartag to check:" + animal.getEartag() + " Number:" + animal.getNumber() + "");
            return false;
        }
        else
        {
            //Check if similar already exists in the offline database
            String eartagToCheckSimilar = animal.getEartag().replace("AT", "");
            // String.replace removes every "AT". Example: "AT 000000123" becomes " 000000123", and
            // the leading space is kept in the lookup.
            localAnimals = mApiService.checkEartags(animal.getHerdId(), eartagToCheckSimilar);
            if(localAnimals.length > 0)
            {
                Toast.makeText(getContext(), getString(R.string.similar_animal_already_exists), Toast.LENGTH_LONG).show();
                Timber.i("An animal with the similar eartag has already been added. Try to search.. Eartag to check:" + animal.getEartag() + " Number:" + animal.getNumber() + "");
            }
            else
            {
               result = true;
            }
        }

        return result;
    }

    /**
     * Asks the server, through SyncControllerAnimals, whether the eartag without "AT" can be added
     * to the herd, and calls addAnimal only when allowed.
     */
    private void checkCanAddAnimalOnline(final Animals animal)
    {
        Timber.i("CheckCanAddOnline triggered");

        //Check for similar animals on the server
        String eartagToCheck = animal.getEartag().replace("AT", "");

        // The check runs off the UI thread, so on this path addAnimal also runs there. That is why
        // it posts its toast and callback through runOnUiThread.
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                SyncControllerAnimals syncControllerAnimals = new SyncControllerAnimals(getContext(), dbFactory, backOfficeApiService, animalApiService);
                // Only the first flag of the result decides. When it is false, nothing is inserted,
                // no callback fires and Save stays disabled until the form changes.
                boolean[] checkCanAddAnimalParams = syncControllerAnimals.checkCanAddAnimal(eartagToCheck, animal.getHerdId());
                boolean canAdd = checkCanAddAnimalParams[0];

                if (canAdd)
                {
                    addAnimal(animal);
                }
            }
        });
    }

    /**
     * Stores the animal, starts an upload or queues a sync, copies the stored ids back and reports
     * to the parent. It can run on the UI thread (offline path) or a background thread (online
     * path).
     */
    private void addAnimal(final Animals animal)
    {
        // The dirty flag marks the row as not yet uploaded for the sync code.
        animal.setDirty(true);
        dbFactory.getController(DbControllerAnimal.class).insert(animal);
        // After the screen was left, the stored dirty row goes up with the next sync.
        if (getActivity() == null) return;

        // Reached only while attached, since checkInternetConnection calls getActivity.
        final boolean isOnline = checkInternetConnection();
        
        if(isOnline) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    new SyncControllerAnimals(getContext(), dbFactory, backOfficeApiService, animalApiService)
                            .uploadAnimals();
                }
            });
        }else {
            // With no usable network, an AUTOMATIC_SYNC queue entry is recorded so the dirty row
            // can be uploaded later.
            addToTheQueue(QueueConstants.AUTOMATIC_SYNC);
        }

        //Get local id and update it
        Animals[] animalByEartagResult = mApiService.getAnimalByEartag(animal.getEartag(), animal.getHerdId());
        if(animalByEartagResult.length > 0)
        {
            animal.setLocalId(animalByEartagResult[0].getLocalId());
            if(animalByEartagResult[0].getServerId() != null) {
                animal.setServerId(animalByEartagResult[0].getServerId());
            }
        }

        // The toast and callback use the Activity and parent fragment, checked above.
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(getContext(), getResources().getString(R.string.animal_added_succesfull), Toast.LENGTH_LONG).show();
                ((IVisitCowController)getParentFragment()).animalAdded(animal);
            }
        });
    }

    /**
     * Returns null for null input. Otherwise it returns "AT " followed by the content, left-padded
     * with zeros to 12 characters. Content of nine or more characters gets the prefix only, and an
     * empty string becomes "AT " plus nine zeros.
     */
    private String ParseEartag(String eartagContent)
    {
        if(eartagContent == null)
        {
            return eartagContent;
        }

        String tmp = "AT " + eartagContent;

        // Pad with zeros after the "AT " prefix up to 12 characters
        while(tmp.length() < 12)
        {
            // Example: "AT 123" becomes "123", then "AT 0123". The loop repeats until the result
            // is "AT 000000123".
            tmp = tmp.substring(3);
            tmp = "AT 0" + tmp;
        }

        return tmp;
    }

    /**
     * Sets the button's label to Female when checked and Male when unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked)
    {
        compoundButton.setText(ischecked ? R.string.female : R.string.male);
    }

    /**
     * Returns true only when an active network exists, is connected or connecting, and is Wi-Fi or
     * mobile. No network or any other network type counts as offline.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting() && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) )
            return true;
        else
            return false;
    }


    /**
     * One queue row per sync type is reused. A new row gets high priority and TO_DO status, while
     * an existing row keeps its stored priority and status.
     */
    @Override
    public void addToTheQueue(String syncType) {
        try {
            Timber.i("addToTheQueue executed");
            DbControllerFactory dbControllerFactory = new DbControllerFactory(getContext());
            Queue queueByType = dbControllerFactory.getController(DbControllerQueue.class).getQueueBySyncType(syncType);

            if(queueByType == null){
                queueByType = new Queue();
                queueByType.setType(syncType);
                queueByType.setPriority(QueueConstants.HIGH_PRIORITY);
                queueByType.setStatus(QueueConstants.TO_DO);
            }

            DateTime currentTime = new DateTime();
            // The time is refreshed on every call, including for a reused row, before the row is
            // handed to QueueJob.
            queueByType.setTime(currentTime);
            QueueJob.getInstance(getContext()).addToTheQueueOffline(queueByType);
        }catch (Exception e){
            e.printStackTrace();
            Timber.e("Error in addToTheQueue method. Details: %s",e.getMessage());
        }
    }
}
