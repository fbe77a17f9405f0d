package com.cyvevo.accutrim.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps RxJava subscriptions keyed by a caller-chosen integer id, so they can be disposed one at a
 * time or all together. Each observable is subscribed on the io scheduler, with results delivered
 * on the Android main thread. The map of disposables is the only state. clearSubscriptions sets it
 * to null, and the next manageObservable call rebuilds it.
 */
public class ObservableManager
{
    private Map<Integer, Disposable> _disposable = new HashMap<>();

    public <T> void manageObservable(int subscriptionId, Observable<T> observable, Consumer<T> onNext,
                                     Consumer<Throwable> onError, Action onComplete) {

        if (_disposable == null) {
            //null after clearSubscriptions
            _disposable = new HashMap<>();
        }

        // Reusing an id disposes the earlier subscription first, so at most one subscription per
        // id stays active.
        if (_disposable.containsKey(subscriptionId)){
            //This id is already in use. Probably a duplicate of existing subscription. Kill the original...
            _disposable.get(subscriptionId).dispose();
            _disposable.remove(subscriptionId);
        }

        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        x-> {
                            if (onNext != null) onNext.accept(x);
                        },
                        e->{
                            // An error handler is always passed, so with a null onError the error
                            // is dropped instead of reaching RxJava's global error handler.
                            if (onError != null) onError.accept(e);
                        },
                        ()->{
                            if (onComplete != null) onComplete.run();
                        }
                );

        //keep the disposable so the subscription can be cleared later
        _disposable.put(subscriptionId, disposable);
    }

    public void clearSubscription(int subscriptionId){
        if (_disposable == null || _disposable.size() == 0) return;

        if (_disposable.containsKey(subscriptionId)){
            _disposable.get(subscriptionId).dispose();
            _disposable.remove(subscriptionId);
        }
    }

    public void clearSubscriptions() {
        if (_disposable == null || _disposable.size() == 0) return;
        for (Map.Entry<Integer, Disposable> entry : _disposable.entrySet()) {
            entry.getValue().dispose();
        }
        // Unlike clearSubscription, this drops the whole map; a later manageObservable call
        // recreates it.
        _disposable = null;
    }

    @Override
    protected void finalize() throws Throwable
    {
        clearSubscriptions();
        super.finalize();
    }
}
