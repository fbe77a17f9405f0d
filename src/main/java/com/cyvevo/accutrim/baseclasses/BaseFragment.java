package com.cyvevo.accutrim.baseclasses;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvevo.accutrim.util.ObservableManager;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: managed Rx subscriptions, and the default EventBus for fragments
 * with @Subscribe methods while they are started.
 */
public class BaseFragment extends Fragment {
    private ObservableManager obManager = new ObservableManager();

    @Override
    public void onStart() {
        super.onStart();
        if (BaseActivity.hasSubscribeMethods(this, BaseFragment.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    protected <T> void manageObservable(int subscriptionId, @NonNull Observable<T> observable, @NonNull Consumer<T> onNext,
                                        @Nullable Consumer<Throwable> onError, @Nullable Action onComplete) {
        // A null onError becomes a no-op, so an error ends the stream without crashing.
        Consumer<Throwable> error = e -> {
            if (onError != null) {
                onError.accept(e);
            }
        };
        obManager.manageObservable(subscriptionId, observable, onNext, error, onComplete);
    }

    protected void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
