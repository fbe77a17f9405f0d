/*
 * Base for fragments that let the user pick a group and a herd. It holds the selected ids and herd
 * name for callers, inflates the selector layout, and runs RxJava streams through an
 * ObservableManager keyed by an integer. Subclasses start their streams with manageObservable, and
 * all subscriptions are cleared when the fragment is destroyed.
 */
package com.cyvevo.accutrim.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvevo.accutrim.IGroupHerdSelector;
import com.cyvevo.accutrim.databinding.FragmentTeamHerdSelectorBinding;
import com.cyvevo.accutrim.util.ObservableManager;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public abstract class TeamHerdSelectorFragment extends Fragment implements IGroupHerdSelector{
    /**
     * A value of -1 or an empty name means nothing has been selected yet.
     */
    protected int selectedHerdId = -1;
    protected String selectedHerdName = "";
    protected int selectedGroupId = -1;
    private FragmentTeamHerdSelectorBinding binding;
    private ObservableManager obManager = new ObservableManager();

    public int getSelectedHerdId(){
        return selectedHerdId;
    }

    public String getSelectedHerdName(){
        return selectedHerdName;
    }

    public abstract void selectedGroupChanged();

    public TeamHerdSelectorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Bind the fragment to the view and set the binding variable
        binding = FragmentTeamHerdSelectorBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Streams still running end with the fragment, so none calls back into it.
        obManager.clearSubscriptions();
        super.onDestroy();
    }

    /**
     * Wraps the optional onError in a consumer that is always present, so a stream without a
     * handler has its errors dropped instead of passing null on to the manager; subscr identifies
     * the subscription to the manager.
     */
    protected <T>void manageObservable(int subscr, @NonNull Observable<T> observable, @NonNull Consumer<T> onNext,
                       @Nullable Consumer<Throwable> onError, @Nullable Action onComplete){
        Consumer<Throwable> error = e -> {
            if(onError != null){
                onError.accept(e);
            }
        };
        obManager.manageObservable(subscr, observable, onNext, error, onComplete);
    }

}
