/*
 * Shows and edits one cow's hoof-trim record within a visit: an event-type radio group, four
 * per-limb check boxes, front, rear and all-feet "ok" check boxes, and a button naming the
 * selected animal. The parent fragment, used as IVisitCowController, holds the selected trim and
 * animal. This fragment reads them in loadInterface, writes event types and "ok" limb entries back
 * into that same trim object, and asks the controller to save, revert a limb, open the lesion
 * editor or move on. Check states are always set from the model inside loadInterface while
 * disableCheckListeners is true, so those programmatic changes are not handled as user taps. The
 * hosting activity supplies the visit and the cow search.
 */
package com.cyvevo.accutrim.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.IAnimalListener;
import com.cyvevo.accutrim.IVisitController;
import com.cyvevo.accutrim.IVisitCowController;
import com.cyvevo.accutrim.IVisitCowListener;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.activities.TrimVisitActivity;
import com.cyvevo.accutrim.baseclasses.BaseFragment;
import com.cyvevo.accutrim.databinding.FragmentVisitCowEditorBinding;
import com.cyvevo.accutrim.domain.ActionType;
import com.cyvevo.accutrim.domain.Enums;
import com.cyvevo.accutrim.domain.TreatmentType;
import com.cyvevo.accutrim.events.GeneralEvents;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import database.controllers.DbControllerFactory;
import database.dataprovider.ApiServiceBroker;

import java.util.ArrayList;

import model.Animals;
import model.HoofTrimCow;
import model.HoofTrimLimb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import rest.AnimalApiService;
import rest.AnimalRestClient;
import rest.BackOfficeApiService;
import rest.BackOfficeRestClient;

import timber.log.Timber;

public class TrimEditorFragment extends BaseFragment implements IAnimalListener, IVisitCowListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnLongClickListener
{
    /**
     * Preference keys read in onCreateView to pick the normal or the dark layout.
     */
    public static final String DARK_MODE = "darkMode";
    public static final String DEFAULT_MODE = "defaultMode";

    private DbControllerFactory dbFactory;

    AlertDialog.Builder builder, builderFOk, builderROk;

    /**
     * True only when the dark-mode preference itself is set; following the system night mode does
     * not change it.
     */
    private boolean darkMode = false;

    private FragmentVisitCowEditorBinding binding;

    private BackOfficeApiService bService;

    /**
     * Set by loadInterface while it pushes model state into the check boxes, so that
     * onCheckedChanged(CompoundButton, boolean) returns at once.
     */
    private boolean disableCheckListeners;

    /**
     * Event type of the trim at the last loadInterface; the save button shows only while the radio
     * choice differs from it.
     */
    private int originalEventType;

    private String selectedAnimalInfo;

    private Animals selectedAnimal;

    public String mAuthToken;

    /**
     * Preference key whose stored long lets checkAnimal pass even when the controller has no
     * animal with a local id.
     */
    public static String CURRENT_ANIMAl_ID = "AnimalId";
    private AnimalApiService apiService;

    public ApiServiceBroker mApiService;

    /**
     * Inflates the normal layout first and swaps in the dark one when the dark preference is set,
     * or when the default-mode preference is set and the system is in night mode. binding is
     * re-bound to the dark view so all later code addresses the view that is returned; the dark
     * layout therefore has to carry the same view ids the generated binding looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentVisitCowEditorBinding.inflate(inflater, container, false);
        View v = binding.getRoot();

        darkMode = SharedPreferenceController.getBooleanFromPreferences(this.getContext(), DARK_MODE, false);
        if(darkMode)
        {
            v = inflater.inflate(R.layout.fragment_visit_cow_editor_dark_mode, container, false);
            if (v != null)
            {
                binding = FragmentVisitCowEditorBinding.bind(v);
            }
        }
        else
        {
            if(SharedPreferenceController.getBooleanFromPreferences(this.getContext(), DEFAULT_MODE, false))
            {
                // Masking keeps only the night bits of uiMode, so other configuration flags do not
                // affect the comparison.
                int nightModeFlags = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if(nightModeFlags == Configuration.UI_MODE_NIGHT_YES)
                {
                    v = inflater.inflate(R.layout.fragment_visit_cow_editor_dark_mode, container, false);
                    if (v != null)
                    {
                        binding = FragmentVisitCowEditorBinding.bind(v);
                    }
                }
            }
        }
        return v;
    }

    public TrimEditorFragment()
    {
        // Required empty public constructor
    }

    public static TrimEditorFragment newInstance()
    {
        TrimEditorFragment fragment = new TrimEditorFragment();
        return fragment;
    }

    /**
     * Runs after onCreateView, so binding and getView() are ready for loadInterface. The token and
     * main API service come from the App object. Only the four limb boxes get long-click handling,
     * which is how a limb is reverted.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Timber.i("FragmentVisitCowEditor onActivityCreated executed");

        mAuthToken = ((App) getActivity().getApplication()).getAuthToken();
        mApiService = ((App) getActivity().getApplication())
                .getMainApiService(mAuthToken);

        dbFactory = new DbControllerFactory( this.getContext() );

        apiService = AnimalRestClient.getAnimalApiService(mAuthToken, this.getContext() );
        bService = BackOfficeRestClient.getBackofficeApiService(mAuthToken, this.getContext() );

        binding.chkLimbLf.setOnCheckedChangeListener(this);
        binding.chkLimbLf.setOnLongClickListener(this);
        binding.chkLimbRf.setOnCheckedChangeListener(this);
        binding.chkLimbRf.setOnLongClickListener(this);
        binding.chkLimbLr.setOnCheckedChangeListener(this);
        binding.chkLimbLr.setOnLongClickListener(this);
        binding.chkLimbRr.setOnCheckedChangeListener(this);
        binding.chkLimbRr.setOnLongClickListener(this);
        binding.chkLimbROk.setOnCheckedChangeListener(this);
        binding.chkLimbFOk.setOnCheckedChangeListener(this);
        binding.chkAllLimbOk.setOnCheckedChangeListener(this);
        binding.rdgEvents.setOnCheckedChangeListener(this);

        binding.btnSaveChanges.setOnClickListener(this);
        // loadInterface replaces this listener with one that opens the animal editor, so onClick
        // is reached through the save button.
        binding.editAnimal.setOnClickListener(this);

        loadInterface();
        Toast.makeText(getActivity(), R.string.revert_instructions, Toast.LENGTH_SHORT).show();

    }

    /**
     * Rebuilds every control from the controller's selected trim and animal. It is called on
     * start, on a cow or animal change, and after each change this fragment makes to the trim, so
     * the screen is always redrawn from the model rather than patched.
     */
    public void loadInterface()
    {

        disableCheckListeners = true;

        HoofTrimCow trim = getVisitCowController().getSelectedTrim();


        // Checking a radio button here also reaches onCheckedChanged(RadioGroup, int), which does
        // not look at disableCheckListeners. An event type outside these four cases leaves the
        // group as it was.
        switch(trim.getEventType())
        {
            case Enums.EVENT_TYPE_TRIM:
                ((RadioButton)getView().findViewById(R.id.rbtnEventTrim)).setChecked(true);
                break;
            case Enums.EVENT_TYPE_LAME:
                ((RadioButton)getView().findViewById(R.id.rbtnEventLame)).setChecked(true);
                break;
            case Enums.EVENT_TYPE_RE_CHECK:
                ((RadioButton)getView().findViewById(R.id.rbtnEventReCheck)).setChecked(true);
                break;
            case Enums.EVENT_TYPE_TRIM_REAR:
                ((RadioButton)getView().findViewById(R.id.rbtnEventTrimRearFeet)).setChecked(true);
                break;
        }

        // Recorded after the radio update, and the save button is hidden, so every reload starts
        // with no pending event-type change.
        originalEventType = trim.getEventType();
        binding.btnSaveChanges.setVisibility(View.INVISIBLE);
        // A limb box is checked whenever a limb entry exists, with or without lesions.
        binding.chkLimbLf.setChecked(trim.getLimbLf() != null);
        binding.chkLimbRf.setChecked(trim.getLimbRf() != null);
        binding.chkLimbLr.setChecked(trim.getLimbLr() != null);
        binding.chkLimbRr.setChecked(trim.getLimbRr() != null);


        // both feet of a pair must be entered and free of lesions
        boolean allFeetOk = true;
        boolean allRearFeetOk = true;


        // Example: LF present with an empty lesion list but RF null gives allFeetOk false; a null
        // lesion list counts the same as an empty one.
        if(trim.getLimbLf() != null && (trim.getLimbLf().getLesions() == null || trim.getLimbLf()
                .getLesions()
                .size() == 0)
                && trim.getLimbRf() != null && (trim.getLimbRf().getLesions() == null || trim.getLimbRf()
                .getLesions()
                .size() == 0))
        {
            allFeetOk = true;
        }
        else
        {
            allFeetOk = false;
        }

        if(trim.getLimbLr() != null && (trim.getLimbLr().getLesions() == null || trim.getLimbLr()
                .getLesions()
                .size() == 0)
                && trim.getLimbRr() != null && (trim.getLimbRr().getLesions() == null || trim.getLimbRr()
                .getLesions()
                .size() == 0))
        {
            allRearFeetOk = true;
        }
        else
        {
            allRearFeetOk = false;
        }


        binding.chkLimbFOk.setChecked(allFeetOk);
        binding.chkLimbROk.setChecked(allRearFeetOk);
        // All-feet ok needs both the front pair and the rear pair to pass.
        binding.chkAllLimbOk.setChecked(allFeetOk && allRearFeetOk);

        if(getVisitCowController().getSelectedAnimal() == null)
        {
            selectedAnimalInfo = getString(R.string.no_animal_selected);
            ((Button) getView().findViewById(R.id.btnAnimal)).setText(R.string.no_animal_selected);

        }
        else
        {
            // Label parts are joined with " - " and the parity is appended in brackets. Example:
            // eartag "123", number 45, name "Barn A", a calving date and parity 2 give "123 - 45 -
            // Barn A - <short date> (2)"; a null eartag is treated as "" so the label then starts
            // with the number.
            String text = "";


            String eartag = getVisitCowController().getSelectedAnimal().getEartag();
            String barn = getVisitCowController().getSelectedAnimal().getName();
            String animalNumber = String.valueOf(getVisitCowController().getSelectedAnimal()
                    .getNumber());
            Integer parity = getVisitCowController().getSelectedAnimal().getParity();
            DateTime dt = getVisitCowController().getSelectedAnimal().getLastCalvingDate();
            if (eartag == null)
                eartag = "";

            if (animalNumber != null)
            {
                if (!eartag.isEmpty())
                    text = eartag + " - " + animalNumber;
                else
                    text = animalNumber;
            }
            else
            {
                text = eartag;
            }

            if (barn != null)
            {
                if (!text.isEmpty())
                    text =  text+ " - " + barn;
                else
                    text = barn;
            }

            if (dt != null)
            {
                // Joda's shortDate style follows the device locale, so the date format varies
                // between devices.
                text += " - " + DateTimeFormat.shortDate().print(dt.getMillis());
            }

            if(parity != null)
            {
                text += " (" + parity + ")";
            }

            selectedAnimalInfo = text;
            binding.btnAnimal.setText(text);
        }

        // Re-enabled only after every setChecked above, so later taps are handled as user input
        // again.
        disableCheckListeners = false;

        // Listeners are attached again on each reload; the editAnimal one overrides the
        // fragment-wide handler set in onActivityCreated.
        binding.btnAnimal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Timber.i("Search cow button clicked");
                ((TrimVisitActivity)getActivity()).searchCow();
            }
        });

        binding.editAnimal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                editAnimal(getVisitCowController().getSelectedAnimal());
            }
        });

        // Refreshes the trimmed-cow count on each reload.
        getTrimmedCows();
    }


    /**
     * The parent fragment must implement IVisitCowController; any other parent makes this cast
     * throw ClassCastException.
     */
    private IVisitCowController getVisitCowController()
    {
        return (IVisitCowController)getParentFragment();
    }


    @Override
    public void animalAdded(Animals a)
    {
        // not handled here
    }

    /**
     * Forwards to the parent fragment, which must also implement IAnimalListener.
     */
    @Override
    public void editAnimal(Animals animal)
    {
        ((IAnimalListener) getParentFragment()).editAnimal(animal);
    }

    /**
     * A different cow means a different trim, so the whole interface is rebuilt.
     */
    @Override
    public void selectedCowChanged()
    {
        loadInterface();


    }

    /**
     * Writes the chosen event type straight into the selected trim. Rear-foot trimming also fills
     * any missing rear limbs as "ok" and moves on. The save button shows when the type differs
     * from originalEventType and the trim already has a local or server id. Example: original
     * TRIM, user picks LAME on a trim with local id 7, so the button shows; picking TRIM again
     * hides it.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        HoofTrimCow selCow = getVisitCowController().getSelectedTrim();

        if(checkedId == R.id.rbtnEventTrim)
        {
            selCow.setEventType(Enums.EVENT_TYPE_TRIM);
        }
        else if(checkedId == R.id.rbtnEventLame)
        {
            selCow.setEventType(Enums.EVENT_TYPE_LAME);
        }
        else if(checkedId == R.id.rbtnEventReCheck)
        {
            selCow.setEventType(Enums.EVENT_TYPE_RE_CHECK);
        }
        else if(checkedId == R.id.rbtnEventTrimRearFeet)
        {
            selCow.setEventType(Enums.EVENT_TYPE_TRIM_REAR);

            // The event type has already been set before this check, so a failed animal check only
            // skips the automatic rear-limb filling.
            if(checkAnimal())
            {
                boolean nextLimb = false;

                // Only absent rear limbs are created; setLimbOk on an existing limb would clear
                // its lesions, so existing entries are left alone.
                if(selCow.getLimbLr() == null)
                {
                    setLimbOk(Enums.LIMB_TYPE_LR, selCow);
                    nextLimb = true;
                }

                if(selCow.getLimbRr() == null)
                {
                    setLimbOk(Enums.LIMB_TYPE_RR, selCow);
                    nextLimb = true;
                }

                // Reload before advancing so the new rear limbs show as checked; the controller is
                // asked to advance only when at least one limb was added.
                loadInterface();

                if(nextLimb)
                {
                    getVisitCowController().saveAndNextLimb();
                }
            }
        }

        if(selCow.getEventType() != originalEventType && (selCow.getLocalId() != null || selCow.getId() != null))
        {
            binding.btnSaveChanges.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.btnSaveChanges.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Long-pressing a limb box asks for confirmation and then has the controller revert that limb.
     * Returning true consumes the gesture in every case, including the early return when no trim
     * is selected, so no other handler runs for the press.
     */
    @Override
    public boolean onLongClick(View v)
    {
        int type;
        HoofTrimCow selectedTrim = getVisitCowController().getSelectedTrim();
        if (selectedTrim == null)
        {
            return true;
        }
        if(v.getId() == R.id.chkLimbLf)
        {
            type = Enums.LIMB_TYPE_LF;
        }
        else if(v.getId() == R.id.chkLimbRf)
        {
            type = Enums.LIMB_TYPE_RF;
        }
        else if(v.getId() == R.id.chkLimbLr)
        {
            type = Enums.LIMB_TYPE_LR;
        }
        else if(v.getId() == R.id.chkLimbRr)
        {
            type = Enums.LIMB_TYPE_RR;
        }
        else
        {
            // Unreachable for the views registered in onActivityCreated, which are only the four
            // limb boxes.
            type = -1;
        }

        if (checkAnimal()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
            builder.setTitle(R.string.revert_selected);
            builder.setMessage(R.string.revert_selected_message);
            // Final copy of the limb type for the dialog listener to capture.
            final int limbTypeCheck = type;
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getVisitCowController().revertLimb(limbTypeCheck);
                    // Reload from the reverted trim first, then let the controller refresh its own
                    // view of the selected cow.
                    loadInterface();
                    getVisitCowController().refreshSelectedCow();
                }
            });

            builder.setNegativeButton(android.R.string.no, null);

            AlertDialog d = builder.create();
            d.show();
        }

        return true;
    }

    /**
     * Reached from the save button: the controller saves the current cow, and the reload records
     * the saved event type as the new original, which hides the button again.
     */
    @Override
    public void onClick(View v)
    {
        getVisitCowController().saveCurrentCow();
        loadInterface();
        getVisitCowController().refreshSelectedCow();

    }

    /**
     * The limb and "ok" boxes act as buttons. Their visible state is flipped straight back, and
     * the model change that follows decides, through loadInterface, whether they end up checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (disableCheckListeners)
            return;

        //this toggles the button state back
        buttonView.setChecked(!isChecked);

        // Each limb box selects its limb in the controller and opens the lesion editor for it,
        // once an animal is known.
        if(buttonView.getId() == R.id.chkLimbLf)
        {
            if(! checkAnimal())
            {
                return;
            }

            Timber.i("LF button clicked");
            getVisitCowController().setSelectedLimb(Enums.LIMB_TYPE_LF);
            getVisitCowController().showLesionEditor();


        }
        else if(buttonView.getId() == R.id.chkLimbRf)
        {
            if(! checkAnimal())
            {
                return;
            }

            Timber.i("RF button clicked");
            getVisitCowController().setSelectedLimb(Enums.LIMB_TYPE_RF);
            getVisitCowController().showLesionEditor();

        }
        else if(buttonView.getId() == R.id.chkLimbLr)
        {
            if(! checkAnimal())
            {
                return;
            }

            Timber.i("LR button clicked");
            getVisitCowController().setSelectedLimb(Enums.LIMB_TYPE_LR);
            getVisitCowController().showLesionEditor();

        }
        else if(buttonView.getId() == R.id.chkLimbRr)
        {
            if(! checkAnimal())
            {
                return;
            }

            Timber.i("RR button clicked");
            getVisitCowController().setSelectedLimb(Enums.LIMB_TYPE_RR);
            getVisitCowController().showLesionEditor();

        }
        else if(buttonView.getId() == R.id.chkLimbFOk)
        {
            if(! checkAnimal())
            {
                return;
            }

            Timber.i("LF/RF button OK clicked");
            HoofTrimCow trim = getVisitCowController().getSelectedTrim();
            // When neither front limb exists, both are stored as "ok" and the controller moves to
            // the next limb without asking. Otherwise the user must confirm, because setLimbOk
            // wipes the lesions of limbs already entered.
            if (trim.getLimbLf() == null && trim.getLimbRf() == null)
            {
                setLimbOk(Enums.LIMB_TYPE_LF, trim);
                setLimbOk(Enums.LIMB_TYPE_RF, trim);
                loadInterface();
                getVisitCowController().saveAndNextLimb();
            }
            else
            {
                openFOkDialog();
            }

        }
        else if(buttonView.getId() == R.id.chkLimbROk)
        {
            if(! checkAnimal())
            {
                return;
            }

            Timber.i("LR/RR button OK clicked");
            HoofTrimCow trim =  getVisitCowController().getSelectedTrim();
            // Same rule as the front pair, applied to the two rear limbs.
            if (trim.getLimbLr() == null && trim.getLimbRr() == null) {
                setLimbOk(Enums.LIMB_TYPE_LR, trim);
                setLimbOk(Enums.LIMB_TYPE_RR, trim);
                loadInterface();
                getVisitCowController().saveAndNextLimb();
            }
            else {
                openROkDialog();
            }

        }
        else if(buttonView.getId() == R.id.chkAllLimbOk)
        {
            if(! checkAnimal())
            {
                return;
            }

            Timber.i("ALL FEET OK button clicked");
            HoofTrimCow trim = getVisitCowController().getSelectedTrim();
            // Only this branch guards against a missing trim; with one, all four limbs absent
            // means fill and go straight to the next animal, and any existing limb means confirm
            // first.
            if(trim != null)
            {
                if (trim.getLimbLf() == null && trim.getLimbRf() == null && trim.getLimbLr()== null && trim.getLimbRr()== null)
                {
                    setLimbOk(Enums.LIMB_TYPE_LR, trim);
                    setLimbOk(Enums.LIMB_TYPE_RR, trim);
                    setLimbOk(Enums.LIMB_TYPE_LF, trim);
                    setLimbOk(Enums.LIMB_TYPE_RF, trim);
                    loadInterface();
                    getVisitCowController().saveAndNextAnimal();
                }
                else{
                    openDialog();
                }
            }

        }
    }


    /**
     * Passes when the selected animal has a non-zero local id, or, failing that, when the
     * CURRENT_ANIMAl_ID preference is non-zero. Example: no selected animal but the preference
     * holds 12 gives true; an animal with local id 0 and the preference at 0 shows the dialog and
     * gives false. The failing path also hides the edit-animal button.
     */
    private boolean checkAnimal()
    {
        if((getVisitCowController().getSelectedAnimal() == null
                || getVisitCowController().getSelectedAnimal().getLocalId() == null
                || getVisitCowController().getSelectedAnimal().getLocalId() == 0)
                && SharedPreferenceController.getLongFromPreferences(getContext(), CURRENT_ANIMAl_ID, 0L) == 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
            builder.setTitle(R.string.sel_animal_title);
            builder.setMessage(R.string.sel_animal_message);

            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                }
            });

            // Stays hidden until the SelectedAnimalChanged event shows it again.
            binding.editAnimal.setVisibility(View.GONE);

            AlertDialog d = builder.create();
            d.show();

            return false;
        }

        return true;
    }

    /**
     * Makes the given limb an "ok" entry. A missing limb is created, linked to the trim's local id
     * and, when the trim has one, its server id, and marked dirty along with the trim. An existing
     * limb is reused. Either way its lesions are replaced by an empty list and re-check, treatment
     * and action are reset. limbType must be one of the four LIMB_TYPE_ constants; a null trim
     * argument falls back to the controller's selected trim.
     */
    private void setLimbOk(int limbType, HoofTrimCow tempTrim)
    {
        HoofTrimCow trim;
        if (tempTrim != null) {
            trim = tempTrim;
        }
        else {
            trim = getVisitCowController().getSelectedTrim();
        }
        trim.setDirty(true);
        HoofTrimLimb limb = null;
        switch(limbType)
        {
            case Enums.LIMB_TYPE_LF:
            {
                if(trim.getLimbLf() == null)
                {
                    limb = new HoofTrimLimb();
                    limb.setTrimLocalId(trim.getLocalId());

                    if(trim.getId() != null)
                    {
                        limb.setTrimServerId(trim.getId());
                    }

                    limb.setDirty(true);
                    limb.setLimbType(Enums.LIMB_TYPE_LF);
                    trim.setLimbLf(limb);
                }
                else
                {
                    limb = trim.getLimbLf();
                }

                break;
            }
            case Enums.LIMB_TYPE_RF:
            {
                if(trim.getLimbRf() == null)
                {
                    limb = new HoofTrimLimb();
                    limb.setTrimLocalId(trim.getLocalId());
                    if(trim.getId() != null)
                    {
                        limb.setTrimServerId(trim.getId());
                    }
                    limb.setDirty(true);
                    limb.setLimbType(Enums.LIMB_TYPE_RF);
                    trim.setLimbRf(limb);
                }
                else
                {
                    limb = trim.getLimbRf();
                }

                break;
            }
            case Enums.LIMB_TYPE_LR:
            {
                if(trim.getLimbLr() == null)
                {
                    limb = new HoofTrimLimb();
                    limb.setTrimLocalId(trim.getLocalId());
                    if(trim.getId() != null)
                    {
                        limb.setTrimServerId(trim.getId());
                    }
                    limb.setDirty(true);
                    limb.setLimbType(Enums.LIMB_TYPE_LR);
                    trim.setLimbLr(limb);
                }
                else
                {
                    limb = trim.getLimbLr();
                }

                break;
            }
            case Enums.LIMB_TYPE_RR:
            {
                if(trim.getLimbRr() == null)
                {
                    limb = new HoofTrimLimb();
                    limb.setTrimLocalId(trim.getLocalId());
                    if(trim.getId() != null)
                    {
                        limb.setTrimServerId(trim.getId());
                    }
                    limb.setDirty(true);
                    limb.setLimbType(Enums.LIMB_TYPE_RR);
                    trim.setLimbRr(limb);
                }
                else
                {
                    limb = trim.getLimbRr();
                }

                break;
            }
        }

        // A fresh list is set rather than clearing the old one, so any earlier lesion list object
        // is dropped from the limb.
        limb.setLesions(new ArrayList<>());
        limb.setReCheck(Enums.RE_CHECK_NO);
        limb.setTreatmentType(TreatmentType.None.getCode());
        limb.setActionType(ActionType.None.getCode());
    }

    /**
     * Asks the main API service for the trims of this visit, using the herd id stored under
     * "HerdId" (0 if unset) and the visit id from the activity. The label is set only when the
     * count is above zero, so a count of zero leaves the earlier text. Any exception is printed
     * and swallowed, and the label is then left unchanged.
     */
    public void getTrimmedCows()
    {
        try
        {
            long herdId = SharedPreferenceController.getLongFromPreferences(getContext(), "HerdId", 0L);
            HoofTrimCow[] trimmedCows = mApiService.getHoofTrimByVisitId(herdId,getVisitController().getVisit().getId());
            // ToDo use strings.xml to store these.
            if (trimmedCows.length > 0)
                ((TextView) getView().findViewById(R.id.trimmedCows)).setText("Trimmed cows: " + trimmedCows.length);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The hosting activity must implement IVisitController.
     */
    private IVisitController getVisitController()
    {
        return (IVisitController) getActivity();
    }

    /**
     * Confirmation for "all feet ok" when some limbs already exist; yes overwrites all four limbs
     * in the same order as the direct path and moves to the next animal, while no leaves the trim
     * untouched.
     */
    public void openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.update_date_message);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                HoofTrimCow trim = getVisitCowController().getSelectedTrim();
                setLimbOk(Enums.LIMB_TYPE_LR, trim);
                setLimbOk(Enums.LIMB_TYPE_RR, trim);
                setLimbOk(Enums.LIMB_TYPE_LF, trim);
                setLimbOk(Enums.LIMB_TYPE_RF, trim);
                loadInterface();
                getVisitCowController().saveAndNextAnimal();
            }
        });

        builder.setNegativeButton(android.R.string.no, null);

        AlertDialog d = builder.create();
        d.show();
    }

    /**
     * Confirmation for the front pair; yes overwrites LF and RF and moves to the next limb.
     */
    public void openFOkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.update_date_message);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HoofTrimCow trim = getVisitCowController().getSelectedTrim();
                setLimbOk(Enums.LIMB_TYPE_LF, trim);
                setLimbOk(Enums.LIMB_TYPE_RF, trim);
                loadInterface();
                getVisitCowController().saveAndNextLimb();
            }
        });

        builder.setNegativeButton(android.R.string.no, null);

        AlertDialog d = builder.create();
        d.show();
    }

    /**
     * Confirmation for the rear pair; yes overwrites LR and RR and moves to the next limb.
     */
    public void openROkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.update_date_message);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HoofTrimCow trim = getVisitCowController().getSelectedTrim();
                setLimbOk(Enums.LIMB_TYPE_LR, trim);
                setLimbOk(Enums.LIMB_TYPE_RR, trim);
                loadInterface();
                getVisitCowController().saveAndNextLimb();
            }
        });

        builder.setNegativeButton(android.R.string.no, null);

        AlertDialog d = builder.create();
        d.show();
    }

    /**
     * EventBus delivers this on the main thread, so the views can be changed directly; it undoes
     * the GONE that checkAnimal may have set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedAnimalChanged(GeneralEvents.SelectedAnimalChanged event)
    {
        // Make edit option visible and load cow interface.
        binding.editAnimal.setVisibility(View.VISIBLE);
        loadInterface();
    }

    /**
     * The new animal is picked up through the EventBus handler above; this interface callback does
     * nothing.
     */
    @Override
    public void selectedAnimalChanged(Animals animal)
    {
        // Do nothing
    }
}
