/*
 * Lets the user type a filter value on a numeric on-screen keypad, optionally on the system
 * keyboard, and hands the confirmed text to the parent fragment. The layout is picked in
 * onCreateView from the darkMode and DEFAULT_MODE preferences and held in binding, which
 * onActivityCreated then wires to this fragment as the click listener for every key. Each press in
 * onClick hides the system keyboard, then appends, trims or empties the text, or passes it to the
 * parent through IVisitCowController. The type given at construction decides whether the system
 * keyboard button stays usable.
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
import com.cyvevo.accutrim.Type;
import com.cyvevo.accutrim.databinding.FragmentVisitAnimalFilterBinding;

import com.cyvevo.accutrim.util.SharedPreferenceController;

public class CustomKeyboardFragment extends Fragment implements View.OnClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    private FragmentVisitAnimalFilterBinding binding;
    private boolean disableListeners = false;
    private String enteredData;
    public static final String DEFAULT_MODE = "defaultMode";
    private boolean darkMode = false;
    /**
     * Compared against Type.NUMBER's value in onActivityCreated; the no-arg constructor leaves it
     * at 0.
     */
    private long type = 0;

    public CustomKeyboardFragment(long type) {
        this.type = type;
    }

    public CustomKeyboardFragment() {
    }

    /**
     * The darkMode preference wins. Otherwise the DEFAULT_MODE preference selects the dark layout
     * when the system is in night mode; else the light binding inflated first is returned.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Kept in a field because onActivityCreated reads it again to dim the keyboard button.
        darkMode = SharedPreferenceController.getBooleanFromPreferences(getContext(), "darkMode", false);
        // The light binding is always inflated first; the dark branches rebind binding to the dark
        // view so the listeners set later attach to the views that are actually returned.
        binding = FragmentVisitAnimalFilterBinding.inflate(layoutInflater, viewGroup, false);
        View rview = binding.getRoot();
        if (darkMode) {
            View view = layoutInflater.inflate(R.layout.fragment_visit_animal_filter_dark_mode, viewGroup, false);
            if (view != null)
                binding = FragmentVisitAnimalFilterBinding.bind(view);
            rview = view;
        } else {
            boolean isDefaultMode = SharedPreferenceController.getBooleanFromPreferences(getContext(), DEFAULT_MODE, false);
            if (isDefaultMode) {
                // Masking uiMode keeps only the night bits, so UI_MODE_NIGHT_NO or UNDEFINED both
                // leave the light layout in place.
                int nightMode = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                    View view = layoutInflater.inflate(R.layout.fragment_visit_animal_filter_dark_mode, viewGroup, false);
                    if (view != null)
                        binding = FragmentVisitAnimalFilterBinding.bind(view);
                    rview = view;
                }
            }
        }
        return rview;
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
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
        binding.btnShowKeyboard.setOnClickListener(this);
        binding.btnClearFilter.setOnClickListener(this);
        // The confirm button is forced visible whatever the layout's default is.
        binding.btnConfirm.setVisibility(View.VISIBLE);
        binding.btnConfirm.setOnClickListener(this);

        // For the number type the system keyboard button is disabled so input comes only from the
        // keypad; only the dark layout also drops it to half opacity.
        if (type == Type.NUMBER.getValue()) {
            if (darkMode) {
                binding.btnShowKeyboard.setAlpha(0.5f);
                binding.btnShowKeyboard.setEnabled(false);
            } else {
                binding.btnShowKeyboard.setEnabled(false);
            }
        } else {
            binding.btnShowKeyboard.setEnabled(true);
        }
    }

    public void onClick(View view) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(this.binding.txtFilter.getWindowToken(), 0);
        view.requestFocus();
        this.binding.txtFilter.setSelection(this.binding.txtFilter.getText().length());
        this.binding.txtFilter.setEnabled(false);
        // A digit key appends its own label, e.g. "12" plus the "3" key gives "123", then the
        // cursor moves to the end.
        if (view.getId() == R.id.btn0 || view.getId() == R.id.btn1 || view.getId() == R.id.btn2 || view.getId() == R.id.btn3 || view.getId() == R.id.btn4 || view.getId() == R.id.btn5 || view.getId() == R.id.btn6 || view.getId() == R.id.btn7 || view.getId() == R.id.btn8 || view.getId() == R.id.btn9) {
            EditText editText = this.binding.txtFilter;
            editText.setText(editText.getText().toString() + ((Button) view).getText());
            this.binding.txtFilter.setSelection(this.binding.txtFilter.getText().length());
        } else if (view.getId() == R.id.btnClearFilter) {
            // Removes only the last character, e.g. "123" becomes "12"; an empty field is left as
            // is.
            String currentSearch = this.binding.txtFilter.getText().toString();
            if (currentSearch.length() != 0) {
                this.binding.txtFilter.setText(currentSearch.subSequence(0, currentSearch.length() - 1));
            }
        } else if (view.getId() == R.id.btnShowKeyboard) {
            this.binding.txtFilter.setEnabled(true);
            this.binding.txtFilter.requestFocus();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(this.binding.txtFilter, InputMethodManager.SHOW_IMPLICIT);
            this.binding.txtFilter.setSelection(this.binding.txtFilter.getText().length());
        } else if (view.getId() == R.id.btnErase) {
            // Unlike btnClearFilter, this empties the whole field at once.
            this.binding.txtFilter.setText("");
        } else if (view.getId() == R.id.btnConfirm) {
            // The parent fragment must implement IVisitCowController, or the cast in
            // getVisitCowController throws ClassCastException; the field is cleared only after the
            // parent has been handed the text.
            enteredData = binding.txtFilter.getText().toString();
            getVisitCowController().saveEartagAndReturnToAddAnimal(enteredData);
            binding.txtFilter.getText().clear();
        }
    }

    private IVisitCowController getVisitCowController() {
        return (IVisitCowController) getParentFragment();
    }

    private IVisitCowController getCowController() {
        return (IVisitCowController) getParentFragment();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
