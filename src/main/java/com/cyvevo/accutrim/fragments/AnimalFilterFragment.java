/*
 * Shows a numeric keypad and a text box used to filter the visit's animal list, and reports each
 * filter change to the parent fragment. Digit buttons append to txtFilter, the erase and clear
 * buttons shorten it, and every text change reaches afterTextChanged, which forwards it to
 * IVisitCowController.cowFilterChanged unless disableListeners is set. The number-only checkbox
 * forwards its state to the same controller. The parent fragment must implement
 * IVisitCowController, or each forward fails at the cast. The layout is the dark variant when the
 * darkMode preference is set, or when defaultMode is set and the system is in night mode.
 */
package com.cyvevo.accutrim.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.cyvevo.accutrim.IVisitCowController;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.databinding.FragmentVisitAnimalFilterBinding;
import com.cyvevo.accutrim.storage.SharedPreferenceHelper;

import com.cyvevo.accutrim.util.SharedPreferenceController;

public class AnimalFilterFragment extends Fragment implements View.OnClickListener, TextWatcher,
        CompoundButton.OnCheckedChangeListener {
    private FragmentVisitAnimalFilterBinding binding;
    /**
     * Raised around text changes made in code (animalSelected, refreshFilterText): setText runs
     * the TextWatcher right away, and the flag stops those changes from being sent back to the
     * controller.
     */
    private boolean disableListeners = false;
    private boolean darkMode = false;
    public static final String DEFAULT_MODE = "defaultMode";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The light layout is inflated first; if a dark layout applies below, that view and its
        // binding are replaced and the first view is discarded.
        binding = FragmentVisitAnimalFilterBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // dark layout if dark mode is set
        darkMode = SharedPreferenceController.getBooleanFromPreferences(getContext(), "darkMode", false);
        // The darkMode preference wins; defaultMode is read only when darkMode is false.
        if (darkMode) {
            view = inflater.inflate(R.layout.fragment_visit_animal_filter_dark_mode, container, false);
            if(view != null) {
                binding = FragmentVisitAnimalFilterBinding.bind(view);
            }
        } else if (SharedPreferenceController.getBooleanFromPreferences(getContext(), DEFAULT_MODE, false)) {
            // the user wants the system's default mode, check it
            int nightModeFlags = getContext().getResources().
                    getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            // Only UI_MODE_NIGHT_YES switches layouts; night-no or undefined keep the light
            // layout.
            if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                view = inflater.inflate(R.layout.fragment_visit_animal_filter_dark_mode, container, false);
                if(view != null) {
                    binding = FragmentVisitAnimalFilterBinding.bind(view);
                }
            }
        }

        return view;
    }

    public static AnimalFilterFragment newInstance() {
        AnimalFilterFragment fragment = new AnimalFilterFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, not in onCreateView, and use whichever binding onCreateView
        // kept; all ten digits and the erase, keyboard and clear buttons share onClick.
        binding.btn0.setOnClickListener(this);
        binding.btn1.setOnClickListener(this);
        binding.btn2.setOnClickListener(this);
        binding.btn3.setOnClickListener(this);
        binding.btn4.setOnClickListener(this);
        binding.btn5.setOnClickListener(this);
        binding.btn6.setOnClickListener(this);
        binding.btn7.setOnClickListener(this);
        binding.btn8.setOnClickListener(this);
        binding.btn9.setOnClickListener(this);

        binding.btnErase.setOnClickListener(this);
        binding.chkNumberSearchOnly.setVisibility(View.VISIBLE);

        binding.chkNumberSearchOnly.setOnCheckedChangeListener(this);

        // The listener is attached first, so if the stored value differs from the checkbox's
        // current state this call also notifies the controller.
        binding.chkNumberSearchOnly.setChecked(SharedPreferenceHelper.getSearchNumberOnly(getActivity()));

        binding.btnShowKeyboard.setOnClickListener(this);
        binding.btnClearFilter.setOnClickListener(this);
        binding.txtFilter.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {

        // Every click hides the soft keyboard and disables txtFilter; only the keyboard button
        // enables it again.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.txtFilter.getWindowToken(), 0);

        // Add to selectAnimal-filter
        v.requestFocus();
        binding.txtFilter.setSelection(binding.txtFilter.getText().length());
        binding.txtFilter.setEnabled(false);

        if (v.getId() == R.id.btn0 || v.getId() == R.id.btn1
                || v.getId() == R.id.btn2 || v.getId() == R.id.btn3
                || v.getId() == R.id.btn4 || v.getId() == R.id.btn5
                || v.getId() == R.id.btn6 || v.getId() == R.id.btn7
                || v.getId() == R.id.btn8 || v.getId() == R.id.btn9) {

            Button btn = (Button) v;
            // Example: "12" plus button "3" gives "123", and setText then reaches
            // afterTextChanged, which sends "123" to the controller.
            binding.txtFilter.setText(binding.txtFilter.getText().toString() + btn.getText());
        } else if (v.getId() == R.id.btnClearFilter) {
            String currentSearch = binding.txtFilter.getText().toString();
            // Removes one trailing character, so "123" becomes "12"; on empty text nothing
            // changes.
            if (currentSearch.length() != 0) {
                binding.txtFilter.setText(currentSearch.subSequence(0, currentSearch.length() - 1));
            }
        } else if (v.getId() == R.id.btnShowKeyboard) {
            binding.txtFilter.setEnabled(true);
            binding.txtFilter.requestFocus();
            imm.showSoftInput(binding.txtFilter, InputMethodManager.SHOW_IMPLICIT);
            binding.txtFilter.setSelection(binding.txtFilter.getText().length());
        } else if (v.getId() == R.id.btnErase) {
            // Clearing the whole text also reports the empty filter to the controller.
            binding.txtFilter.setText("");
        }
    }

    /**
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        getCowController().searchNumberOnlyChanged(isChecked);
    }

    /**
     * Looks up txtFilter through getView, so it needs the view to exist. Called on its own, the
     * cleared text is reported to the controller because disableListeners is not set here.
     */
    public void hideKeyboard() {
        View v = getView();
        EditText txtFilter = (EditText) v.findViewById(R.id.txtFilter);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtFilter.getWindowToken(), 0);
        txtFilter.setSelection(txtFilter.getText().length());
        txtFilter.setEnabled(false);
        // remove filter
        txtFilter.setText("");
    }

    /**
     * Clears the filter after a selection without sending the empty filter to the controller.
     */
    public void animalSelected() {
        disableListeners = true;
        hideKeyboard();
        disableListeners = false;
    }

    /**
     * Shows a filter set elsewhere without echoing it back as a new change; needs the view to
     * exist.
     */
    public void refreshFilterText(String filter) {
        disableListeners = true;
        View v = getView();
        EditText txtFilter = (EditText) v.findViewById(R.id.txtFilter);
        txtFilter.setText(filter);
        disableListeners = false;
    }

    private void filterChanged(String filter) {
        getCowController().cowFilterChanged(filter);
    }

    /**
     * Casts on each call; a parent that does not implement IVisitCowController throws
     * ClassCastException.
     */
    private IVisitCowController getCowController() {
        return (IVisitCowController) getParentFragment();
    }

    // TextWatcher for search by String
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (disableListeners) {
            return;
        }
        filterChanged(s.toString());
    }

}
