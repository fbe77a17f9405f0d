/*
 * Edits one limb of the cow trim chosen in the parent fragment: its lesions with severities, the
 * recheck interval, and the action and treatment flags. When the parent reports a new cow,
 * selectedCowChanged pulls the limb from the parent's trim and keeps a JSON snapshot of it for
 * Cancel. It then tags and draws the lesion checkboxes for the current page, and loadInterface
 * copies the model into the widgets. Widget events come back through the click and checked-change
 * handlers, which write into selectedLimb; the Next and Delete buttons hand the limb back to the
 * parent trim. The handlers share a disableListeners flag that mutes them while code changes
 * widgets, a "LESION_i" tag on each checkbox, and a "REMOVE_LESION_i" tag on the remove button
 * that records the lesion being edited.
 */
package com.cyvevo.accutrim.fragments;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.cyvevo.accutrim.IVisitCowController;
import com.cyvevo.accutrim.IVisitCowListener;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.databinding.FragmentVisitLimbEditorBinding;
import com.cyvevo.accutrim.domain.ActionType;
import com.cyvevo.accutrim.domain.Enums;
import com.cyvevo.accutrim.domain.FlagEnumSet;
import com.cyvevo.accutrim.domain.TreatmentType;
import com.cyvevo.accutrim.webservices.WebServiceHelper;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerLimb;

import java.util.ArrayList;
import java.util.EnumSet;

import model.HoofTrimCow;
import model.HoofTrimLesion;
import model.HoofTrimLimb;

import timber.log.Timber;

import com.cyvevo.accutrim.util.SharedPreferenceController;

/**
 * A single instance is the listener for every button, checkbox and radio group in the layout, so
 * each handler tells its sources apart by view id. The parent fragment must implement
 * IVisitCowController, because every controller call casts getParentFragment to that type.
 */
public class LimbEditorFragment extends Fragment implements IVisitCowListener, View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Lesion type codes loaded lazily from R.array.lesion_value. Index i belongs to the checkbox
     * tagged "LESION_i", and the same index selects the icon and name in showLesionIcons.
     */
    private int[] allLesions;
    /**
     * Set to true while code checks or unchecks widgets. Every handler returns at once while it is
     * true, so programmatic changes are not written back into selectedLimb and do not reopen the
     * severity panel.
     */
    private boolean disableListeners = false;
    /**
     * Selects the lesion page. True shows six boxes holding indices 0–5; false shows twelve boxes
     * holding indices 6–17. It is flipped only by btnMoreLesions.
     */
    private boolean mainOnly = true;

    /**
     * Gson JSON of the limb as it was when the cow was selected. It is null when the trim had no
     * such limb, and in that case Cancel removes the limb from the trim.
     */
    private String backupSelectedLimb;

    /**
     * Bound to the default layout first, and rebound in onCreateView when the dark layout is
     * inflated instead, so it always refers to the returned root.
     */
    private FragmentVisitLimbEditorBinding binding;
    private boolean darkMode = false;

    /**
     * Keys into the SparseArray that showLesionIcons builds. One slot holds the chosen icon
     * TypedArray and the other holds the lesion names.
     */
    private static final int ICONS_LESION = 1;
    private static final int STRING_LESIONS = 2;

    /**
     * Preference key. When the explicit dark-mode preference is off and this one is on, both the
     * layout and the icons follow the system night setting.
     */
    public static final String DEFAULT_MODE = "defaultMode";

    public static LimbEditorFragment newInstance() {
        return new LimbEditorFragment();
    }

    /**
     * The limb model that every handler edits. getSelectedLimb replaces it on each cow change, and
     * Cancel sets it from the snapshot, or to null when there is none.
     */
    private HoofTrimLimb selectedLimb;
    /**
     * Created in onCreateView from the fragment context. It is used only by Delete to flag the
     * stored limb row.
     */
    private DbControllerFactory dbFactory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.i("FragmentVisitLimbEditor onCreateView executed");

        View rootView;
        // The light layout is always inflated first. It is replaced below only when a dark variant
        // is chosen.
        binding = FragmentVisitLimbEditorBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();

        darkMode = SharedPreferenceController.getBooleanFromPreferences(getContext(), "darkMode", false);
        dbFactory = new DbControllerFactory(getContext());

        if (darkMode) {
            rootView = inflater.inflate(R.layout.fragment_visit_limb_editor_dark_mode, container, false);
            // Rebinding makes the binding's views the same views as the root that is returned.
            // Without it, later listener wiring and visibility changes would act on the discarded
            // light layout.
            if (rootView != null) binding = FragmentVisitLimbEditorBinding.bind(rootView); 
        }
        else if (SharedPreferenceController.getBooleanFromPreferences(getContext(), DEFAULT_MODE, false)) {
            // Masking uiMode keeps only the night bits. A value that is neither YES nor NO matches
            // no case and leaves the light layout in place.
            int mode = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (mode) {
                case Configuration.UI_MODE_NIGHT_YES:
                    rootView = inflater.inflate(R.layout.fragment_visit_limb_editor_dark_mode, container, false);
                    if (rootView != null) binding = FragmentVisitLimbEditorBinding.bind(rootView); 
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    break;
            }
        }

        // Horizontal in landscape, vertical in portrait. Any other orientation value keeps the
        // orientation set in the layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.mainCont.setOrientation(LinearLayout.HORIZONTAL);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.mainCont.setOrientation(LinearLayout.VERTICAL);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        showLesionIcons();
        super.onActivityCreated(savedInstanceState);
        Timber.i("FragmentVisitLimbEditor onActivityCreated executed");

        binding.imgFullSeverity.setOnClickListener(this);
        // A long press on a severity button enlarges its picture, and a tap on the enlarged image
        // (imgFullSeverity click) goes back to the buttons.
        binding.rbtnSev1.setOnLongClickListener(this);
        binding.rbtnSev2.setOnLongClickListener(this);
        binding.rbtnSev3.setOnLongClickListener(this);
        binding.rbtnSev4.setOnLongClickListener(this);
        binding.rbtnSev5.setOnLongClickListener(this);

        // Both severity groups report here. The handler resets the other group so that only one
        // severity is chosen across both groups.
        binding.rdgSev1.setOnCheckedChangeListener(this);
        binding.rdgSev2.setOnCheckedChangeListener(this);

        // All eighteen lesion boxes are wired, including chkLesion20–25, although setLesionTags
        // never tags those six.
        binding.chkLesion00.setOnCheckedChangeListener(this);
        binding.chkLesion01.setOnCheckedChangeListener(this);
        binding.chkLesion02.setOnCheckedChangeListener(this);
        binding.chkLesion03.setOnCheckedChangeListener(this);
        binding.chkLesion04.setOnCheckedChangeListener(this);
        binding.chkLesion05.setOnCheckedChangeListener(this);
        binding.chkLesion10.setOnCheckedChangeListener(this);
        binding.chkLesion11.setOnCheckedChangeListener(this);
        binding.chkLesion12.setOnCheckedChangeListener(this);
        binding.chkLesion13.setOnCheckedChangeListener(this);
        binding.chkLesion14.setOnCheckedChangeListener(this);
        binding.chkLesion15.setOnCheckedChangeListener(this);
        binding.chkLesion20.setOnCheckedChangeListener(this);
        binding.chkLesion21.setOnCheckedChangeListener(this);
        binding.chkLesion22.setOnCheckedChangeListener(this);
        binding.chkLesion23.setOnCheckedChangeListener(this);
        binding.chkLesion24.setOnCheckedChangeListener(this);
        binding.chkLesion25.setOnCheckedChangeListener(this);

        binding.rdgRecheck.setOnCheckedChangeListener(this);

        binding.chkActBlock.setOnCheckedChangeListener(this);
        binding.chkActWrap.setOnCheckedChangeListener(this);

        binding.chkTherapeuticTrim.setOnCheckedChangeListener(this);
        binding.chkTopical.setOnCheckedChangeListener(this);
        binding.chkAntibiotics.setOnCheckedChangeListener(this);
        binding.chkConventional.setOnCheckedChangeListener(this);

        binding.btnRemoveLesion.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.btnNextAnimal.setOnClickListener(this);
        binding.btnNextLimb.setOnClickListener(this);
        binding.btnDeleteLimb.setOnClickListener(this);
        binding.btnMoreLesions.setOnClickListener(this);
    }

    private int[] getAllLesions() {
        // Loads once on first use. getResources needs the fragment to be attached, so this must
        // not be called before that.
        if (allLesions == null) {
            allLesions = getResources().getIntArray(R.array.lesion_value);
        }
        return allLesions;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setLesionTags();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.mainCont.setOrientation(LinearLayout.HORIZONTAL);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.mainCont.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Opens the severity panel for the box that changed. It runs for both checking and unchecking
     * because the handler passes no state. The tag "LESION_12" gives substring(7) = "12", which
     * indexes allLesions to get the type code.
     */
    private void lesionSelected(int checkId) {
        binding.contSeverities.setVisibility(View.VISIBLE);
        binding.imgFullSeverity.setVisibility(View.GONE);
        String tag = (String) getView().findViewById(checkId).getTag();
        int selectedLesion = Integer.parseInt(tag.substring(7));
        int lesion = getAllLesions()[selectedLesion];
        // The remove button's tag records which lesion the panel edits. severitySelected and the
        // Remove handler strip the 14-character "REMOVE_LESION_" prefix to get the index back.
        binding.btnRemoveLesion.setTag("REMOVE_LESION_" + selectedLesion);
        buildSeverities(lesion);
    }

    /**
     * Sets up the severity buttons for one lesion type, then shows the severity already stored for
     * that type, if any. Most types show only rdgSev1 with levels 1–3, digital dermatitis shows
     * both groups with levels 1–5, rotated claw shows 1–2, and several types show only level 2. An
     * unknown code hides both groups.
     */
    private void buildSeverities(int lesion) {
        binding.imgFullSeverity.setVisibility(View.GONE);
        binding.contSeverities.setVisibility(View.VISIBLE);

        // These id lookups are used only by the default branch. The other branches reach the
        // groups through setSeverities and the binding.
        RadioGroup rdg1 = getView().findViewById(R.id.rdgSev1);
        RadioGroup rdg2 = getView().findViewById(R.id.rdgSev2);

        switch (lesion) {
            case Enums.LESION_TYPE_ABSCESS:
                setSeverities(1, new int[]{R.id.rbtnSev1, R.id.rbtnSev2, R.id.rbtnSev3}, new int[]{}, new String[]{"1", "2", "3"}
                        , new int[]{R.drawable.sev_abscess_1, R.drawable.sev_abscess_2, R.drawable.sev_abscess_3}, null);
                break;
            case Enums.LESION_TYPE_BRUISE:
                setSeverities(1, new int[]{R.id.rbtnSev1, R.id.rbtnSev2, R.id.rbtnSev3}, new int[]{}, new String[]{"1", "2", "3"}
                        , new int[]{R.drawable.sev_bruise_1, R.drawable.sev_bruise_2, R.drawable.sev_bruise_3}, null);
                break;
            case Enums.LESION_TYPE_CORN:
                setSeverities(1, new int[]{R.id.rbtnSev1, R.id.rbtnSev2, R.id.rbtnSev3}, new int[]{}, new String[]{"1", "2", "3"}
                        , new int[]{R.drawable.sev_corn_1, R.drawable.sev_corn_2, R.drawable.sev_corn_3}, null);
                break;
            case Enums.LESION_TYPE_DIGITAL_DERMITITIS:
                setSeverities(2, new int[]{R.id.rbtnSev1, R.id.rbtnSev2, R.id.rbtnSev3, R.id.rbtnSev4, R.id.rbtnSev5}, new int[]{}, new String[]{"1", "2", "3", "4", "5"}
                        , new int[]{R.drawable.sev_digital_dermititis_1, R.drawable.sev_digital_dermititis_2, R.drawable.sev_digital_dermititis_3, R.drawable.sev_digital_dermititis_4, R.drawable.sev_digital_dermititis_5}, null);
                break;
            case Enums.LESION_TYPE_EROSION:
                setSeverities(1, new int[]{R.id.rbtnSev1, R.id.rbtnSev2, R.id.rbtnSev3}, new int[]{}, new String[]{"1", "2", "3"}
                        , new int[]{R.drawable.sev_erosion_1, R.drawable.sev_erosion_2, R.drawable.sev_erosion_3}, null);
                break;
            case Enums.LESION_TYPE_FOOT_ROT:
                setSeverities(1, new int[]{R.id.rbtnSev1, R.id.rbtnSev2, R.id.rbtnSev3}, new int[]{}, new String[]{"1", "2", "3"}
                        , new int[]{R.drawable.sev_foot_rot_1, R.drawable.sev_foot_rot_2, R.drawable.sev_foot_rot_3}, null);
                break;
            case Enums.LESION_TYPE_DEEP_DIGITAL_SEPSIS:
                setSeverities(1, new int[]{R.id.rbtnSev2}, new int[]{R.id.rbtnSev1, R.id.rbtnSev3}, new String[]{"2"}
                        , new int[]{R.drawable.sev_deep_digital_sepsis_2}, null);
                break;
            case Enums.LESION_TYPE_HEMORRHAGE:
                setSeverities(1, new int[]{R.id.rbtnSev1, R.id.rbtnSev2, R.id.rbtnSev3}, new int[]{}, new String[]{"1", "2", "3"}
                        , new int[]{R.drawable.sev_sole_hemorrhage_1, R.drawable.sev_sole_hemorrhage_2, R.drawable.sev_sole_hemorrhage_3}, null);
                break;
            case Enums.LESION_TYPE_UPPER_LIMB:
                setSeverities(1, new int[]{R.id.rbtnSev2}, new int[]{R.id.rbtnSev1, R.id.rbtnSev3}, new String[]{"2"}
                        , new int[]{R.drawable.sev_upper_limb_2}, null);
                break;
            case Enums.LESION_TYPE_ROTATED_CLAW:
                setSeverities(1, new int[]{R.id.rbtnSev1, R.id.rbtnSev2}, new int[]{R.id.rbtnSev3}, new String[]{"1", "2"}
                        , new int[]{R.drawable.sev_rotated_claw_1, R.drawable.sev_rotated_claw_2}, null);
                break;
            case Enums.LESION_TYPE_SOLE_FRACTURE:
                setSeverities(1, new int[]{R.id.rbtnSev1, R.id.rbtnSev2, R.id.rbtnSev3}, new int[]{}, new String[]{"1", "2", "3"}
                        , new int[]{R.drawable.sev_sole_fracture_1_4, R.drawable.sev_sole_fracture_2_2, R.drawable.sev_sole_fracture_3}, null);
                break;
            case Enums.LESION_TYPE_TOE_ULCER:
                setSeverities(1, new int[]{R.id.rbtnSev1, R.id.rbtnSev2, R.id.rbtnSev3}, new int[]{}, new String[]{"1", "2", "3"}
                        , new int[]{R.drawable.sev_toe_ulcer_1, R.drawable.sev_toe_ulcer_2, R.drawable.sev_toe_ulcer_3}, null);
                break;
            case Enums.LESION_TYPE_ULCER:
                setSeverities(1, new int[]{R.id.rbtnSev1, R.id.rbtnSev2, R.id.rbtnSev3}, new int[]{}, new String[]{"1", "2", "3"}
                        , new int[]{R.drawable.sev_sole_ulcer_1, R.drawable.sev_sole_ulcer_2, R.drawable.sev_sole_ulcer_3}, null);
                break;
            case Enums.LESION_TYPE_VERTICAL_FISSURE:
                setSeverities(1, new int[]{R.id.rbtnSev2}, new int[]{R.id.rbtnSev1, R.id.rbtnSev3}, new String[]{"2"}
                        , new int[]{R.drawable.sev_vert_fissure_2}, null);
                break;
            case Enums.LESION_TYPE_HAIRY_ATTACK:
                setSeverities(1, new int[]{R.id.rbtnSev2}, new int[]{R.id.rbtnSev1, R.id.rbtnSev3}, new String[]{"2"}
                        , new int[]{R.drawable.sev_hairy_attack_2}, null);
                break;
            case Enums.LESION_TYPE_AXIAL_WALL_FISSURE:
                setSeverities(1, new int[]{R.id.rbtnSev2}, new int[]{R.id.rbtnSev1, R.id.rbtnSev3}, new String[]{"2"}
                        , new int[]{R.drawable.sev_axial_wall_fissure_2}, null);
                break;
            case Enums.LESION_TYPE_HORIZONTAL_FISSURE:
                setSeverities(1, new int[]{R.id.rbtnSev2}, new int[]{R.id.rbtnSev1, R.id.rbtnSev3}, new String[]{"2"}
                        , new int[]{R.drawable.sev_hor_fissure_2}, null);
                break;
            case Enums.LESION_TYPE_THIN_SOLES:
                setSeverities(1, new int[]{R.id.rbtnSev2}, new int[]{R.id.rbtnSev1, R.id.rbtnSev3}, new String[]{"2"}
                        , new int[]{R.drawable.sev_thin_soles_2_1}, null);
                break;
            default:
                rdg2.setVisibility(View.GONE);
                rdg1.setVisibility(View.GONE);
                break;
        }

        // Both groups are reset to their null buttons before any stored severity is restored. The
        // caller has set disableListeners, so this reset writes nothing to the model.
        binding.rbtnSev1Null.setChecked(true);
        binding.rbtnSev2Null.setChecked(true);
        binding.btnRemoveLesion.setVisibility(View.VISIBLE);
        // The remove button starts visible but disabled. It is enabled below only when the limb
        // already holds this lesion.
        binding.btnRemoveLesion.setEnabled(false);

        if (selectedLimb != null && selectedLimb.getLesions() != null && selectedLimb.getLesions().size() > 0) {
            // A probe lesion with only its type set. The lookup finds a stored lesion only if
            // HoofTrimLesion's equals treats lesions with the same type as equal.
            HoofTrimLesion tempLesion = new HoofTrimLesion();
            tempLesion.setLesionType(lesion);
            int lesionIndex = selectedLimb.getLesions().indexOf(tempLesion);
            if (lesionIndex >= 0) {
                HoofTrimLesion lesionModel = selectedLimb.getLesions().get(lesionIndex);
                // setSeverities has just tagged the buttons "SEV_1".."SEV_5", so a stored severity
                // of 3 selects the button tagged "SEV_3". A severity with no matching button
                // leaves both groups at null.
                RadioButton rbtn = getView().findViewWithTag("SEV_" + lesionModel.getSeverity());
                if (rbtn != null) rbtn.setChecked(true);
                binding.btnRemoveLesion.setVisibility(View.VISIBLE);
                binding.btnRemoveLesion.setEnabled(true);
            }
        }
    }

    /**
     * enabledSeverities[i] is paired with labels[i] and icons[i], so both arrays must be at least
     * as long as enabledSeverities. Example for rotated claw: rbtnSev1 gets icon
     * sev_rotated_claw_1 and label "1", rbtnSev2 gets the _2 icon and label "2", and rbtnSev3 is
     * hidden.
     */
    private void setSeverities(int severityGroupsVisible, int[] enabledSeverities, int[] disabledSeverities, String[] labels, int[] icons, int[] tags) {
        // Group counts other than 0, 1 or 2 match no case and leave both groups' visibility as it
        // was.
        switch (severityGroupsVisible) {
            case 0:
                binding.rdgSev1.setVisibility(View.GONE);
                binding.rdgSev2.setVisibility(View.GONE);
                break;
            case 1:
                binding.rdgSev1.setVisibility(View.VISIBLE);
                binding.rdgSev2.setVisibility(View.GONE);
                break;
            case 2:
                binding.rdgSev1.setVisibility(View.VISIBLE);
                binding.rdgSev2.setVisibility(View.VISIBLE);
                break;
        }

        // Every caller in this class passes null for tags, so the buttons always carry
        // "SEV_1".."SEV_5" in order. The severity handlers parse these tags.
        if (tags == null) {
            binding.rbtnSev1.setTag("SEV_1");
            binding.rbtnSev2.setTag("SEV_2");
            binding.rbtnSev3.setTag("SEV_3");
            binding.rbtnSev4.setTag("SEV_4");
            binding.rbtnSev5.setTag("SEV_5");
        } else {
            binding.rbtnSev1.setTag("SEV_" + tags[0]);
            binding.rbtnSev2.setTag("SEV_" + tags[1]);
            binding.rbtnSev3.setTag("SEV_" + tags[2]);
            binding.rbtnSev4.setTag("SEV_" + tags[3]);
            binding.rbtnSev5.setTag("SEV_" + tags[4]);
        }

        RadioButton rbtn;
        for(int i = 0; i < enabledSeverities.length; i++) {
            rbtn = (RadioButton) getView().findViewById(enabledSeverities[i]);
            rbtn.setVisibility(View.VISIBLE);
            // The picture goes in the top drawable slot. onLongClick reads it from
            // getCompoundDrawables()[1] to enlarge it.
            rbtn.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
            rbtn.setText(labels[i]);
            if (tags != null) rbtn.setTag(tags[i]);
        }

        // Buttons named in neither array keep the visibility they had from the previous lesion
        // type.
        for(int i = 0; i < disabledSeverities.length; i++) {
            getView().findViewById(disabledSeverities[i]).setVisibility(View.GONE);
        }
    }

    /**
     * Assigns lesion indices to box positions in column pairs: 00/10, then 01/11, then 02/12 on
     * the main page, continuing through 05/15 on the other page. In main mode the boxes 03–05 and
     * 13–15 keep whatever tags they had before, but showLesionIcons hides them.
     */
    private void setLesionTags() {
        if (mainOnly) {
            binding.chkLesion00.setTag("LESION_0");
            binding.chkLesion10.setTag("LESION_1");

            binding.chkLesion01.setTag("LESION_2");
            binding.chkLesion11.setTag("LESION_3");

            binding.chkLesion02.setTag("LESION_4");
            binding.chkLesion12.setTag("LESION_5");
        } else {
            binding.chkLesion00.setTag("LESION_6");
            binding.chkLesion10.setTag("LESION_7");

            binding.chkLesion01.setTag("LESION_8");
            binding.chkLesion11.setTag("LESION_9");

            binding.chkLesion02.setTag("LESION_10");
            binding.chkLesion12.setTag("LESION_11");

            binding.chkLesion03.setTag("LESION_12");
            binding.chkLesion13.setTag("LESION_13");

            binding.chkLesion04.setTag("LESION_14");
            binding.chkLesion14.setTag("LESION_15");

            binding.chkLesion05.setTag("LESION_16");
            binding.chkLesion15.setTag("LESION_17");
        }

    }

    /**
     * Copies selectedLimb into the widgets with the handlers muted for the whole pass. Every
     * lesion box is cleared first, then the boxes for stored lesion types are rechecked. The
     * recheck, action and treatment controls are set after that.
     */
    private void loadInterface() {
        disableListeners = true;
        View view = getView().findViewById(R.id.contSeverities);
        view.setVisibility(View.GONE);
        LinearLayout ll = getView().findViewById(R.id.contLesions1);
        int count = ll.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child of contLesions1 and contLesions2 must be a CheckBox, or this cast
            // throws.
            CheckBox chk = (CheckBox) ll.getChildAt(i);
            chk.setChecked(false);
        }

        ll = getView().findViewById(R.id.contLesions2);
        count = ll.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckBox chk = (CheckBox) ll.getChildAt(i);
            chk.setChecked(false);
        }

        HoofTrimLesion tempLesion = new HoofTrimLesion();
        if (selectedLimb != null && selectedLimb.getLesions() != null && selectedLimb.getLesions().size() > 0) {
            // Each index whose type is stored on the limb checks the box tagged with that index.
            // Indices with no tagged box on the current page are skipped by the null check.
            for(int i = 0; i < getAllLesions().length; i++) {
                tempLesion.setLesionType(getAllLesions()[i]);
                if (selectedLimb.getLesions().contains(tempLesion)) {
                    if (getView().findViewWithTag("LESION_" + i) != null) ((CheckBox) getView().findViewWithTag("LESION_" + i)).setChecked(true);
                }
            }
        }
        // No limb before a cow is selected or after Cancel restored an absent limb: nothing more to show.
        if (selectedLimb == null) {
            // The flag must be cleared on this early return too, or every handler would stay muted
            // until the next full reload.
            disableListeners = false;
            return;
        }

        // A recheck code that matches no case leaves the radio group showing its previous
        // selection.
        switch (selectedLimb.getReCheck()) {
            case Enums.RE_CHECK_TWO_WEEKS:
                binding.rbtnReCheck2wks.setChecked(true);
                break;
            case Enums.RE_CHECK_ONE_MONTH:
                binding.rbtnReCheck1Month.setChecked(true);
                break;
            case Enums.RE_CHECK_TWO_MONTHS:
                binding.rbtnReCheck2Months.setChecked(true);
                break;
            case Enums.RE_CHECK_THREE_MONTHS:
                binding.rbtnReCheck3Months.setChecked(true);
                break;
            case Enums.RE_CHECK_NO:
                binding.rbtnReCheckNo.setChecked(true);
                break;
        }

        // The stored int flag code is decoded into a set, and the Block and Wrap boxes reflect
        // whether the set contains them.
        EnumSet<ActionType> actTypes = FlagEnumSet.getEnumSet(selectedLimb.getActionType(), ActionType.class, EnumSet.of(ActionType.None));
        binding.chkActBlock.setChecked(actTypes.contains(ActionType.Block));
        binding.chkActWrap.setChecked(actTypes.contains(ActionType.Wrap));

        EnumSet<TreatmentType> tTypes = FlagEnumSet.getEnumSet(selectedLimb.getTreatmentType(), TreatmentType.class, EnumSet.of(TreatmentType.None));
        binding.chkTherapeuticTrim.setChecked(tTypes.contains(TreatmentType.TherapeuticTrim));
        binding.chkTopical.setChecked(tTypes.contains(TreatmentType.Topical));
        binding.chkAntibiotics.setChecked(tTypes.contains(TreatmentType.AntibioticTreatment));
        binding.chkConventional.setChecked(tTypes.contains(TreatmentType.Conventional));

        disableListeners = false;
    }

    private IVisitCowController getVisitCowController() {
        // Throws ClassCastException if the parent fragment does not implement IVisitCowController.
        // If there is no parent, this returns null and the caller's next call fails.
        return ((IVisitCowController) getParentFragment());
    }

    /**
     * Points selectedLimb at the trim's limb for the limb code the controller has selected. When
     * the trim has no such limb, it creates an empty one of that type with no snapshot. Any other
     * limb code returns before touching selectedLimb or the snapshot, so both keep their values
     * from the previous cow.
     */
    private void getSelectedLimb() {
        HoofTrimCow trim = getVisitCowController().getSelectedTrim();
        switch (getVisitCowController().getSelectedLimb()) {
            case Enums.LIMB_TYPE_LF:
                selectedLimb = trim.getLimbLf();
                if (selectedLimb == null) {
                    selectedLimb = new HoofTrimLimb();
                    selectedLimb.setLimbType(Enums.LIMB_TYPE_LF);
                    backupSelectedLimb = null;
                } else {
                    // The snapshot is taken before any edit, so Cancel can rebuild the limb
                    // exactly as it was when it was selected.
                    backupSelectedLimb = WebServiceHelper.getStandardGson().toJson(selectedLimb);
                }
                break;
            case Enums.LIMB_TYPE_RF:
                selectedLimb = trim.getLimbRf();
                if (selectedLimb == null) {
                    selectedLimb = new HoofTrimLimb();
                    selectedLimb.setLimbType(Enums.LIMB_TYPE_RF);
                    backupSelectedLimb = null;
                } else {
                    backupSelectedLimb = WebServiceHelper.getStandardGson().toJson(selectedLimb);
                }
                break;
            case Enums.LIMB_TYPE_LR:
                selectedLimb = trim.getLimbLr();
                if (selectedLimb == null) {
                    selectedLimb = new HoofTrimLimb();
                    selectedLimb.setLimbType(Enums.LIMB_TYPE_LR);
                    backupSelectedLimb = null;
                } else {
                    backupSelectedLimb = WebServiceHelper.getStandardGson().toJson(selectedLimb);
                }
                break;
            case Enums.LIMB_TYPE_RR:
                selectedLimb = trim.getLimbRr();
                if (selectedLimb == null) {
                    selectedLimb = new HoofTrimLimb();
                    selectedLimb.setLimbType(Enums.LIMB_TYPE_RR);
                    backupSelectedLimb = null;
                } else {
                    backupSelectedLimb = WebServiceHelper.getStandardGson().toJson(selectedLimb);
                }
                break;
            default:
                return;
        }
        // Ties the limb to its trim by local id, and by server id too once the trim has one.
        selectedLimb.setTrimLocalId(trim.getLocalId());
        if (trim.getId() != null) selectedLimb.setTrimServerId(trim.getId());
    }

    @Override
    public void selectedCowChanged() {
        binding.contSeverities.setVisibility(View.GONE);
        binding.imgFullSeverity.setVisibility(View.GONE);
        getSelectedLimb();
        setLesionTags();
        showLesionIcons();
        loadInterface();
    }

    @Override
    public void onClick(View v) {
        // Ignoring taps while the flag is set keeps buttons from acting in the middle of a
        // programmatic update.
        if (disableListeners) return;
        if (v.getId() == R.id.imgFullSeverity) {
            binding.imgFullSeverity.setVisibility(View.GONE);
            binding.contSeverities.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.btnCancel) {
            Timber.i("Cancel button clicked");
            // With no snapshot the limb did not exist at selection, so null is written back and
            // the new limb is discarded from the trim.
            selectedLimb = backupSelectedLimb != null ? WebServiceHelper.getStandardGson().fromJson(backupSelectedLimb, HoofTrimLimb.class) : null;
            switch (getVisitCowController().getSelectedLimb()) {
                case Enums.LIMB_TYPE_LF:
                    getVisitCowController().getSelectedTrim().setLimbLf(selectedLimb);
                    break;
                case Enums.LIMB_TYPE_RF:
                    getVisitCowController().getSelectedTrim().setLimbRf(selectedLimb);
                    break;
                case Enums.LIMB_TYPE_LR:
                    getVisitCowController().getSelectedTrim().setLimbLr(selectedLimb);
                    break;
                case Enums.LIMB_TYPE_RR:
                    getVisitCowController().getSelectedTrim().setLimbRr(selectedLimb);
                    break;
            }
            getVisitCowController().cancelEdit();
        } else if (v.getId() == R.id.btnNextAnimal) {
            Timber.i("Next animal button clicked");
            // The limb is written into the trim slot before the controller saves and moves on. The
            // order matters because the controller reads the trim.
            saveCurrentLimb();
            getVisitCowController().saveAndNextAnimal();
        } else if (v.getId() == R.id.btnNextLimb) {
            Timber.i("Next limb clicked");
            saveCurrentLimb();
            getVisitCowController().saveAndNextLimb();
        } else if (v.getId() == R.id.btnDeleteLimb) {
            Timber.i("Delete button clicked");
            switch (getVisitCowController().getSelectedLimb()) {
                case Enums.LIMB_TYPE_LF:
                    // The trim slot is emptied first. Then the stored row with this limb's local
                    // id, if one exists, is flagged deleted and written back through insert before
                    // moving to the next limb.
                    getVisitCowController().getSelectedTrim().setLimbLf(null);
                    break;
                case Enums.LIMB_TYPE_RF:
                    getVisitCowController().getSelectedTrim().setLimbRf(null);
                    break;
                case Enums.LIMB_TYPE_LR:
                    getVisitCowController().getSelectedTrim().setLimbLr(null);
                    break;
                case Enums.LIMB_TYPE_RR:
                    getVisitCowController().getSelectedTrim().setLimbRr(null);
                    break;
            }
            HoofTrimLimb dbLimb = dbFactory.getController(DbControllerLimb.class).getByLocalId(selectedLimb.getLocalId());
            if (dbLimb != null) {
                dbLimb.setDeleted(true);
                dbFactory.getController(DbControllerLimb.class).insert(dbLimb);
            }
            getVisitCowController().saveAndNextLimb();
        } else if (v.getId() == R.id.btnRemoveLesion) {
            HoofTrimLesion tempLesion = new HoofTrimLesion();
            // "REMOVE_LESION_" is 14 characters long, so a tag "REMOVE_LESION_5" gives lesion
            // index 5.
            int selectedLesion = Integer.parseInt(((String) v.getTag()).substring(14));
            tempLesion.setLesionType(getAllLesions()[selectedLesion]);
            if (selectedLimb.getLesions() != null && selectedLimb.getLesions().size() > 0) {
                int lesionIndex = selectedLimb.getLesions().indexOf(tempLesion);
                if (lesionIndex >= 0) {
                    selectedLimb.getLesions().remove(lesionIndex);
                    // Resetting the groups to their null buttons is harmless even while listeners
                    // are live, because the radio handler ignores null ids. Unchecking the lesion
                    // box, however, must be muted, or it would reopen the severity panel.
                    binding.rbtnSev1Null.setChecked(true);
                    binding.rbtnSev2Null.setChecked(true);
                    disableListeners = true;
                    ((CheckBox) getView().findViewWithTag("LESION_" + selectedLesion)).setChecked(false);
                    binding.contSeverities.setVisibility(View.GONE);
                    disableListeners = false;
                    // The remove button hides itself once its lesion is gone. buildSeverities
                    // shows it again for the next lesion chosen.
                    v.setVisibility(View.GONE);
                }
            }
        } else if (v.getId() == R.id.btnMoreLesions) {
            // Switching pages retags the reused boxes, redraws their icons and names, and reloads
            // their checked state from the limb, in that order.
            mainOnly = !mainOnly;
            binding.btnMoreLesions.setText(mainOnly ? R.string.more_lesions : R.string.main_lesions);
            setLesionTags();
            showLesionIcons();
            loadInterface();
        }
    }

    /**
     * Writes selectedLimb into the trim slot for the current limb code. When there is no limb (for
     * example after Cancel discarded a new one), it first builds an empty dirty limb tied to the
     * trim. A limb code outside the four cases writes nothing.
     */
    public void saveCurrentLimb() {
        if (selectedLimb == null) {
            selectedLimb = new HoofTrimLimb();
            selectedLimb.setLesions(new ArrayList<>());
            selectedLimb.setLimbType(getVisitCowController().getSelectedLimb());
            selectedLimb.setTrimLocalId(getVisitCowController().getSelectedTrim().getLocalId());
            if (getVisitCowController().getSelectedTrim().getId() != null) selectedLimb.setTrimServerId(getVisitCowController().getSelectedTrim().getId());
            selectedLimb.setDirty(true);
        }
        switch (getVisitCowController().getSelectedLimb()) {
            case Enums.LIMB_TYPE_LF:
                getVisitCowController().getSelectedTrim().setLimbLf(selectedLimb);
                break;
            case Enums.LIMB_TYPE_RF:
                getVisitCowController().getSelectedTrim().setLimbRf(selectedLimb);
                break;
            case Enums.LIMB_TYPE_LR:
                getVisitCowController().getSelectedTrim().setLimbLr(selectedLimb);
                break;
            case Enums.LIMB_TYPE_RR:
                getVisitCowController().getSelectedTrim().setLimbRr(selectedLimb);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true while muted consumes the press, so no default long-press handling runs
        // during an update.
        if (disableListeners) return true;
        if (v.getId() == R.id.rbtnSev1 || v.getId() == R.id.rbtnSev2 || v.getId() == R.id.rbtnSev3
                || v.getId() == R.id.rbtnSev4 || v.getId() == R.id.rbtnSev5) {
            // Show the severity picture enlarged
            RadioButton rbtn = (RadioButton) v;
            // Index 1 of getCompoundDrawables is the top drawable, which is where setSeverities
            // placed the severity picture.
            binding.imgFullSeverity.setImageDrawable(rbtn.getCompoundDrawables()[1]);
            binding.imgFullSeverity.setVisibility(View.VISIBLE);
            binding.contSeverities.setVisibility(View.GONE);
            return true;
        }
        // Returning false lets any other view's long press fall through to its default handling.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (disableListeners) return;
        int id = buttonView.getId();
        if (id == R.id.chkLesion00 || id == R.id.chkLesion01 || id == R.id.chkLesion02
                || id == R.id.chkLesion03 || id == R.id.chkLesion04 || id == R.id.chkLesion05
                || id == R.id.chkLesion10 || id == R.id.chkLesion11 || id == R.id.chkLesion12
                || id == R.id.chkLesion13 || id == R.id.chkLesion14 || id == R.id.chkLesion15
                || id == R.id.chkLesion20 || id == R.id.chkLesion21 || id == R.id.chkLesion22
                || id == R.id.chkLesion23 || id == R.id.chkLesion24 || id == R.id.chkLesion25) {
            // Muting covers the null-button reset and the stored severity restore inside
            // buildSeverities, so neither writes back through the radio handler.
            disableListeners = true;
            lesionSelected(buttonView.getId());
            disableListeners = false;
        } else if (id == R.id.chkAntibiotics || id == R.id.chkTherapeuticTrim
                || id == R.id.chkTopical || id == R.id.chkConventional) {
            EnumSet<TreatmentType> tTypes = FlagEnumSet.getEnumSet(selectedLimb.getTreatmentType(), TreatmentType.class, EnumSet.of(TreatmentType.None));
            TreatmentType tShift = null;
            if (buttonView.getId() == R.id.chkTherapeuticTrim) tShift = TreatmentType.TherapeuticTrim;
            else if (buttonView.getId() == R.id.chkTopical) tShift = TreatmentType.Topical;
            else if (buttonView.getId() == R.id.chkAntibiotics) tShift = TreatmentType.AntibioticTreatment;
            else if (buttonView.getId() == R.id.chkConventional) tShift = TreatmentType.Conventional;
            // Example: if the limb has Topical and the user checks Antibiotics, the set becomes
            // {Topical, AntibioticTreatment}, and getFlagCode encodes that set as the new stored
            // treatment code.
            if (isChecked) {
                tTypes.add(tShift);
            } else {
                tTypes.remove(tShift);
            }
            selectedLimb.setTreatmentType(FlagEnumSet.getFlagCode(tTypes));
        } else if (id == R.id.chkActBlock || id == R.id.chkActWrap) {
            EnumSet<ActionType> actTypes = FlagEnumSet.getEnumSet(selectedLimb.getActionType(), ActionType.class, EnumSet.of(ActionType.None));
            ActionType shift = null;
            if (buttonView.getId() == R.id.chkActBlock) shift = ActionType.Block;
            else if (buttonView.getId() == R.id.chkActWrap) shift = ActionType.Wrap;
            if (isChecked) {
                actTypes.add(shift);
            } else {
                actTypes.remove(shift);
            }
            selectedLimb.setActionType(FlagEnumSet.getFlagCode(actTypes));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Severity choices become lesion records, and recheck choices set the limb's recheck code.
        if (disableListeners) return;
        if (group.getId() == R.id.rdgSev1 || group.getId() == R.id.rdgSev2) {
            // Null buttons are checked only by code as a reset, so they never record a severity.
            if (checkedId == R.id.rbtnSev1Null || checkedId == R.id.rbtnSev2Null) return;
            if (group.getId() == R.id.rdgSev1) {
                // Choosing in one group resets the other group to null, so the two groups act as
                // one choice of up to five levels. That reset re-enters this handler with a null
                // id and returns at once.
                binding.rbtnSev2Null.setChecked(true);
            } else if (group.getId() == R.id.rdgSev2) {
                binding.rbtnSev1Null.setChecked(true);
            }
            disableListeners = true;
            // The tag is "SEV_n". Muting stops the lesion box that severitySelected checks from
            // reopening the panel through the checkbox handler.
            severitySelected((String) getView().findViewById(checkedId).getTag());
            disableListeners = false;
        } else if (group.getId() == R.id.rdgRecheck) {
            if (checkedId == R.id.rbtnReCheckNo) {
                selectedLimb.setReCheck(Enums.RE_CHECK_NO);
            } else if (checkedId == R.id.rbtnReCheck2wks) {
                selectedLimb.setReCheck(Enums.RE_CHECK_TWO_WEEKS);
            } else if (checkedId == R.id.rbtnReCheck1Month) {
                selectedLimb.setReCheck(Enums.RE_CHECK_ONE_MONTH);
            } else if (checkedId == R.id.rbtnReCheck2Months) {
                selectedLimb.setReCheck(Enums.RE_CHECK_TWO_MONTHS);
            } else if (checkedId == R.id.rbtnReCheck3Months) {
                selectedLimb.setReCheck(Enums.RE_CHECK_THREE_MONTHS);
            }
        }
    }

    /**
     * Records the chosen severity for the lesion named by the remove button's tag. Example: with
     * the tag "REMOVE_LESION_3" and the selected button "SEV_2", substring(4) gives 2. The type at
     * allLesions[3] is then added with severity 2, or its stored severity is changed to 2.
     */
    private void severitySelected(String selected) {
        // The remove button's tag carries the index of the currently selected lesion
        int tempLesionIndex = Integer.parseInt(((String) getView().findViewById(R.id.btnRemoveLesion).getTag()).substring(14));
        int lesion = getAllLesions()[tempLesionIndex];
        int selectedSeverity = Integer.parseInt(selected.substring(4));
        // A null list is created with the lesion in it, and an empty list simply gets the lesion
        // appended.
        if (selectedLimb.getLesions() == null) {
            selectedLimb.setLesions(new ArrayList<>());
            selectedLimb.getLesions().add(getNewLesion(lesion, selectedSeverity));
        } else if (selectedLimb.getLesions().size() > 0) {
            if (selectedLimb.getLesions() == null) {
                selectedLimb.setLesions(new ArrayList<>());
                selectedLimb.getLesions().add(getNewLesion(lesion, selectedSeverity));
            } else {
                HoofTrimLesion tempLesion = new HoofTrimLesion();
                tempLesion.setLesionType(lesion);
                // When the type is already present, only its severity changes, so each lesion type
                // appears at most once through this path.
                int lesionIndex = selectedLimb.getLesions().indexOf(tempLesion);
                if (lesionIndex >= 0) {
                    selectedLimb.getLesions().get(lesionIndex).setSeverity(selectedSeverity);
                } else {
                    selectedLimb.getLesions().add(getNewLesion(lesion, selectedSeverity));
                }
            }
        } else {
            selectedLimb.getLesions().add(getNewLesion(lesion, selectedSeverity));
        }
        ((CheckBox) getView().findViewWithTag("LESION_" + tempLesionIndex)).setChecked(true);
        binding.btnRemoveLesion.setVisibility(View.VISIBLE);
        binding.btnRemoveLesion.setEnabled(true);
    }

    /**
     * Builds a lesion marked dirty with the given type code and severity. This is the only place
     * in the class that creates a stored lesion.
     */
    private HoofTrimLesion getNewLesion(int type, int severity) {
        HoofTrimLesion lesion = new HoofTrimLesion();
        lesion.setLesionType(type);
        lesion.setDirty(true);
        lesion.setSeverity(severity);
        return lesion;
    }

    /**
     * The icon set follows the same rule as the layout choice in onCreateView: the dark-mode
     * preference wins, otherwise the default-mode preference follows the system night setting.
     * Position i in each array belongs to the checkbox tagged "LESION_i". Any exception, including
     * one from a missing view, is only printed and leaves the checkboxes as they were.
     */
    public void showLesionIcons() {
        // A raw SparseArray holding the TypedArray chosen for icons and the one for names, under
        // the two class keys.
        SparseArray mLesionInfo = new SparseArray<>();
        try {
            Resources res = getContext().getResources();
            TypedArray lesionIcons = res.obtainTypedArray(R.array.lesion_drawables);
            TypedArray lesionIconsNightMode = res.obtainTypedArray(R.array.lesion_drawables_night_mode);
            TypedArray lesionNames = res.obtainTypedArray(R.array.lesion_text);
            // The preference is read again on every call, so a change takes effect at the next cow
            // change or page switch without recreating the view.
            darkMode = SharedPreferenceController.getBooleanFromPreferences(getContext(), "darkMode", false);

            if (darkMode) {
                mLesionInfo.append(ICONS_LESION, lesionIconsNightMode);
            } else if (SharedPreferenceController.getBooleanFromPreferences(getContext(), DEFAULT_MODE, false)) {
                int currentNightMode = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentNightMode) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        mLesionInfo.append(ICONS_LESION, lesionIconsNightMode);
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        mLesionInfo.append(ICONS_LESION, lesionIcons);
                        break;
                }
            } else {
                mLesionInfo.append(ICONS_LESION, lesionIcons);
            }

            mLesionInfo.append(STRING_LESIONS, lesionNames);
            // The icon array read from the map is the light or night set chosen above. Names
            // always come from lesionNames.
            TypedArray icons = (TypedArray) mLesionInfo.get(ICONS_LESION);

            // The main page fills boxes 00/10/01/11/02/12 with positions 0–5 and hides the six
            // extra boxes.
            if (mainOnly) {
                CheckBox chkLesion = getView().findViewById(R.id.chkLesion00);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(0), null, null, null);
                chkLesion.setText(lesionNames.getString(0));
                chkLesion = getView().findViewById(R.id.chkLesion10);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(1), null, null, null);
                chkLesion.setText(lesionNames.getString(1));

                chkLesion = getView().findViewById(R.id.chkLesion01);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(2), null, null, null);
                chkLesion.setText(lesionNames.getString(2));
                chkLesion = getView().findViewById(R.id.chkLesion11);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(3), null, null, null);
                chkLesion.setText(lesionNames.getString(3));

                chkLesion = getView().findViewById(R.id.chkLesion02);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(4), null, null, null);
                chkLesion.setText(lesionNames.getString(4));
                chkLesion = getView().findViewById(R.id.chkLesion12);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(5), null, null, null);
                chkLesion.setText(lesionNames.getString(5));

                binding.chkLesion03.setVisibility(View.GONE);
                binding.chkLesion13.setVisibility(View.GONE);
                binding.chkLesion04.setVisibility(View.GONE);
                binding.chkLesion14.setVisibility(View.GONE);
                binding.chkLesion05.setVisibility(View.GONE);
                binding.chkLesion15.setVisibility(View.GONE);
            } else {
                // The extra page makes the six extra boxes visible and fills all twelve boxes with
                // positions 6–17, in the same column-pair order as setLesionTags.
                binding.chkLesion03.setVisibility(View.VISIBLE);
                binding.chkLesion13.setVisibility(View.VISIBLE);
                binding.chkLesion04.setVisibility(View.VISIBLE);
                binding.chkLesion14.setVisibility(View.VISIBLE);
                binding.chkLesion05.setVisibility(View.VISIBLE);
                binding.chkLesion15.setVisibility(View.VISIBLE);

                CheckBox chkLesion = getView().findViewById(R.id.chkLesion00);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(6), null, null, null);
                chkLesion.setText(lesionNames.getString(6));
                chkLesion = getView().findViewById(R.id.chkLesion10);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(7), null, null, null);
                chkLesion.setText(lesionNames.getString(7));

                chkLesion = getView().findViewById(R.id.chkLesion01);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(8), null, null, null);
                chkLesion.setText(lesionNames.getString(8));
                chkLesion = getView().findViewById(R.id.chkLesion11);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(9), null, null, null);
                chkLesion.setText(lesionNames.getString(9));

                chkLesion = getView().findViewById(R.id.chkLesion02);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(10), null, null, null);
                chkLesion.setText(lesionNames.getString(10));
                chkLesion = getView().findViewById(R.id.chkLesion12);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(11), null, null, null);
                chkLesion.setText(lesionNames.getString(11));

                chkLesion = getView().findViewById(R.id.chkLesion03);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(12), null, null, null);
                chkLesion.setText(lesionNames.getString(12));
                chkLesion = getView().findViewById(R.id.chkLesion13);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(13), null, null, null);
                chkLesion.setText(lesionNames.getString(13));

                chkLesion = getView().findViewById(R.id.chkLesion04);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(14), null, null, null);
                chkLesion.setText(lesionNames.getString(14));
                chkLesion = getView().findViewById(R.id.chkLesion14);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(15), null, null, null);
                chkLesion.setText(lesionNames.getString(15));

                chkLesion = getView().findViewById(R.id.chkLesion05);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(16), null, null, null);
                chkLesion.setText(lesionNames.getString(16));
                chkLesion = getView().findViewById(R.id.chkLesion15);
                chkLesion.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(17), null, null, null);
                chkLesion.setText(lesionNames.getString(17));
            }

            // All three TypedArrays are recycled after use. Each call obtains fresh ones, so none
            // may be kept past this point.
            lesionIcons.recycle();
            lesionIconsNightMode.recycle();
            lesionNames.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
