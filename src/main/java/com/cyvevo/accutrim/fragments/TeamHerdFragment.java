/*
 * Loads the user's teams and, for the chosen team, its herds into two spinners, and saves and
 * restores the last chosen team and herd in shared preferences. onActivityCreated picks the
 * spinner layouts, wires both spinners and starts loadTeams. Each team arriving from the stream is
 * kept once and its orders are fetched into lstOrder. On completion, teams whose orders have ended
 * are dropped, the rest are sorted into the team spinner, and the saved team is reselected.
 * Choosing a team records it and calls loadHerds, whose completion fills, sorts and reselects the
 * herd spinner the same way; choosing a herd records it and reports its id to the hosting
 * activity.
 */
package com.cyvevo.accutrim.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import com.cyvevo.accutrim.App;
import com.cyvevo.accutrim.IGroupHerdListener;
import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.activities.LoginActivity;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import database.dataprovider.ApiServiceBroker;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;

import model.HerdViewModel;
import model.Order;
import model.TeamViewModel;

public class TeamHerdFragment extends TeamHerdSelectorFragment {

    private Spinner mSpnTeams;
    private Spinner mSpnHerds;
    private TeamViewModel mTeam;
    private HerdViewModel mHerd;
    private ArrayAdapter<TeamViewModel> teamAdapter;
    private ArrayAdapter<HerdViewModel> herdAdapter;

    /**
     * Preference keys: the team is saved by spinner position and id, the herd by name, position
     * and id. Only the two id keys are read back, when a list finishes loading.
     */
    public static String LAST_SELECTED_TEAM = "LastSelectedTeam";
    public static String LAST_SELECTED_TEAM_ID = "TeamId";
    public static String LAST_SELECTED_HERD = "LasSelectedHerd";
    public static String LAST_SELECTED_HERD_ID = "HerdId";
    public static String LAST_SELECTED_HERD_POSITION = "LasSelectedHerdPosition";

    private ApiServiceBroker mApiService;

    /**
     * lstTeam holds the teams shown once expired ones are removed, allTeams every distinct team
     * received, lstOrder the orders fetched for them, and expiredTeams those whose orders have
     * ended.
     */
    private ArrayList<TeamViewModel> lstTeam;
    private ArrayList<TeamViewModel> allTeams;
    private ArrayList<HerdViewModel> lstHerds;
    private ArrayList<Order> lstOrder = new ArrayList<>();
    private ArrayList<TeamViewModel> expiredTeams = new ArrayList<>();
    /**
     * Keys that tell the inherited manageObservable which subscription a stream belongs to: one
     * for teams, one for herds.
     */
    private static final int TEAM_SUBSCR = 1;
    private static final int HERD_SUBSCR = 2;

    public static final String DARK_MODE = "darkMode";
    public static final String DEFAULT_MODE = "defaultMode";
    public static TeamHerdFragment newInstance() {
        TeamHerdFragment f = new TeamHerdFragment();
        return f;
    }

    private boolean darkMode = false;

    private String authToken;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Layout choice: darkMode forces the dark layouts; otherwise defaultMode follows the
        // system night setting, and with neither set the light layouts are used.
        darkMode = SharedPreferenceController.getBooleanFromPreferences(getContext(), DARK_MODE,false);
        if(darkMode){
            teamAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.app_bar_drop_title_dark);
            herdAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.app_bar_drop_title_dark);
            herdAdapter.setDropDownViewResource(R.layout.app_bar_drop_list_dark);
            teamAdapter.setDropDownViewResource(R.layout.app_bar_drop_list_dark);
        } else {
            boolean defaultMode = SharedPreferenceController.getBooleanFromPreferences(getContext(), DEFAULT_MODE,false);
            if(defaultMode){
                // Masking uiMode down to its night bits keeps other mode flags from affecting the
                // match.
                switch (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        // Night mode is not active, we're in day time
                        teamAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.app_bar_drop_title);
                        herdAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.app_bar_drop_title);
                        teamAdapter.setDropDownViewResource(R.layout.app_bar_drop_list);
                        herdAdapter.setDropDownViewResource(R.layout.app_bar_drop_list);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        // Night mode is active, we're at night!
                        teamAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.app_bar_drop_title_dark);
                        herdAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.app_bar_drop_title_dark);
                        herdAdapter.setDropDownViewResource(R.layout.app_bar_drop_list_dark);
                        teamAdapter.setDropDownViewResource(R.layout.app_bar_drop_list_dark);
                        break;

                }
            } else {
                teamAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.app_bar_drop_title);
                herdAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.app_bar_drop_title);
                teamAdapter.setDropDownViewResource(R.layout.app_bar_drop_list);
                herdAdapter.setDropDownViewResource(R.layout.app_bar_drop_list);
            }
        }



        // The token is read before loadTeams runs, because loadTeams needs it to obtain the API
        // service.
        authToken = ((App) (getActivity()).getApplication()).getAuthToken();
        mSpnTeams = (Spinner) getView().findViewById(R.id.spGroupSelector);
        mSpnHerds = (Spinner) getView().findViewById(R.id.spHerdSelector);
        lstTeam = new ArrayList<>();
        allTeams = new ArrayList<>();
        mSpnTeams.setAdapter(teamAdapter);
        loadTeams();

        lstHerds = new ArrayList<>();
        mSpnHerds.setAdapter(herdAdapter);

        mSpnTeams.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Both the position and the id of the chosen team are stored; only the id is read
                // back, by teamComplete, to reselect the team on the next load.
                mTeam = teamAdapter.getItem(i);
                mSpnTeams.setSelection(i);
                SharedPreferenceController.saveIntToPreferences(getActivity().getApplicationContext(), LAST_SELECTED_TEAM, i);
                SharedPreferenceController.saveLongToPreferences(getActivity().getApplicationContext(), LAST_SELECTED_TEAM_ID, mTeam.getId());
                if (lstTeam != null) {
                    // The long id passes through a string to an int, so an id outside the int
                    // range throws NumberFormatException.
                    selectedGroupId = Integer.valueOf(String.valueOf(mTeam.getId()));
                }
                selectedGroupChanged();
                // Every team change reloads the herd list from scratch for the newly selected
                // team.
                loadHerds();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpnHerds.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mHerd = herdAdapter.getItem(i);
                mSpnHerds.setSelection(i);
                SharedPreferenceController.saveToPreferences(getActivity().getApplicationContext(), LAST_SELECTED_HERD, mHerd.getName());
                SharedPreferenceController.saveIntToPreferences(getActivity().getApplicationContext(), LAST_SELECTED_HERD_POSITION, i);
                SharedPreferenceController.saveLongToPreferences(getActivity().getApplicationContext(), LAST_SELECTED_HERD_ID, mHerd.getId());
                if (mHerd != null) {
                    // The same long-to-int conversion applies here; the hosting activity must
                    // implement IGroupHerdListener, and it is told the herd id only after the
                    // selected fields are updated.
                    selectedHerdId = Integer.parseInt(String.valueOf(mHerd.getId()));
                    selectedHerdName = mHerd.getName();
                    ((IGroupHerdListener) getActivity()).herdSelected(selectedHerdId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void selectedGroupChanged() {
    }

    public void loadTeams() {
        Log.d("Start loading teams", "Start");
        // The API service is created once, on the first load, with the token read in
        // onActivityCreated.
        if (mApiService == null) {
            mApiService = ((App) getActivity().getApplication()).getMainApiService(authToken);
        }
        // Clearing the adapter and resetting the order lists keeps a reload from mixing in results
        // of an earlier one.
        teamAdapter.clear();
        teamAdapter.notifyDataSetChanged();
        lstOrder = new ArrayList<>();
        expiredTeams = new ArrayList<>();

        // The request is retried up to two more times on error. Each returned array is then split
        // into single teams, and each team is copied into a new TeamViewModel holding only id and
        // name.
        Observable<TeamViewModel> observable = mApiService.getTeams(null)
                .retry(2)
                .flatMap(teams -> Observable.fromArray(teams))
                .map(team -> {
                    TeamViewModel newTeam = new TeamViewModel();
                    newTeam.setId(team.getId());
                    newTeam.setName(team.getName());
                    return newTeam;
                });
        // No error handler is passed for teams, so the base class's wrapper drops a failure.
        manageObservable(TEAM_SUBSCR, observable, teamNext, null, teamComplete);
    }

    /**
     * Each team is added once, judged by TeamViewModel equality, but its orders are fetched for
     * every emission, duplicates included.
     */
    private Consumer<TeamViewModel> teamNext = team -> {
        if (!allTeams.contains(team)) {
            allTeams.add(team);
            Log.d("OnNext", "onNext");
        }
        checkOrderForTeams(team);
    };

    private Action teamComplete = () -> {
        // Stuff that updates the UI
        try {
            // Drop teams whose orders have already ended
            for (Order currOrder : lstOrder) {
                // An order counts as ended when it has an end date earlier than now. Every team
                // whose id matches the order's team id is marked expired; for example, an order
                // for team 7 that ended yesterday removes team 7.
                if (currOrder.getEndDate() != null && currOrder.getEndDate().isBeforeNow()) {
                    for (TeamViewModel mTeam : allTeams) {
                        if (mTeam.getId() == currOrder.getTeamId()) {
                            expiredTeams.add(mTeam);
                        }
                    }
                }
            }
            if (expiredTeams != null && expiredTeams.size() > 0) {
                allTeams.removeAll(expiredTeams);
            }

            if (allTeams != null) {
                // With no team left after the expired ones are removed, the login screen is
                // started.
                if (allTeams.size() == 0) {
                    Intent newActivity = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(newActivity);
                } else {
                    lstTeam.addAll(allTeams);
                }
            } else {
                Intent newActivity = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(newActivity);
            }

            Log.d("onComplete", "onComplete");
            teamAdapter.addAll(lstTeam);
            if (lstTeam != null && lstTeam.size() > 0) {
                // An entry with id -1 comes first; otherwise names compare case-sensitively.
                teamAdapter.sort((lhs, rhs) -> {
                    if (lhs.getId() == -1 || rhs.getId() == -1) {
                        return Boolean.compare(rhs.getId() == -1, lhs.getId() == -1);
                    }
                    // the comparison
                    if (lhs.getName().equals(rhs.getName())) {
                        return 0;
                    } else {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });

                // lstTeam is sorted ignoring case, so its order can differ from the adapter's. The
                // selection below looks each team's position up in the adapter, so that difference
                // does not change which entry is chosen.
                Collections.sort(lstTeam, (lhs, rhs) -> {
                    if (lhs.getId() == -1 || rhs.getId() == -1) {
                        return Boolean.compare(rhs.getId() == -1, lhs.getId() == -1);
                    } else {
                        return lhs.getName().compareToIgnoreCase(rhs.getName());
                    }
                });
                // Reselects the saved team id, which defaults to 0 when none was saved; passing
                // false sets the selection without animation.
                long lastLoadedTeam = SharedPreferenceController.getLongFromPreferences(getActivity().getApplicationContext(), LAST_SELECTED_TEAM_ID, 0L);
                for (TeamViewModel x : lstTeam) {
                    if (x.getId() == lastLoadedTeam) {
                        mSpnTeams.setSelection(teamAdapter.getPosition(x), false);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown above ends the block here without further handling.
            e.getStackTrace();
        }
    };

    public void loadHerds() {
        lstHerds = new ArrayList<>();
        herdAdapter.clear();
        herdAdapter.notifyDataSetChanged();
        // Herds are fetched for the team currently selected in the spinner. As with teams, the
        // request retries twice and each herd is copied down to its id and name.
        Observable<HerdViewModel> observable = mApiService.getHerdsByTeam(((TeamViewModel) mSpnTeams.getSelectedItem()).getId())
                .retry(2)
                .flatMap(herds -> Observable.fromArray(herds))
                .map(herd -> {
                    HerdViewModel newHerd = new HerdViewModel();
                    newHerd.setId(herd.getId());
                    newHerd.setName(herd.getName());
                    return newHerd;
                });
        manageObservable(HERD_SUBSCR, observable, herdNext, herdError, herdCompleted);
    }

    private Consumer<HerdViewModel> herdNext = herd -> {
        // Herds are deduplicated by HerdViewModel equality.
        if (!lstHerds.contains(herd)) {
            lstHerds.add(herd);
        }
    };

    private Consumer<Throwable> herdError = error -> {
        error.printStackTrace();
    };

    private Action herdCompleted = () -> {
        herdAdapter.addAll(lstHerds);
        if (lstHerds != null && lstHerds.size() > 0) {
            // A herd with id -1 on the left side is ordered first; other herds compare by name,
            // case-sensitively.
            herdAdapter.sort((lhs, rhs) -> {
                if (lhs.getId() == -1) {
                    return -1;
                }

                // the comparison
                if (lhs.getName().equals(rhs.getName())) {
                    return 0;
                } else {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });

            Collections.sort(lstHerds, (lhs, rhs) -> {
                if (lhs.getId() == -1) {
                    return -1;
                } else {
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });
            // Reselects the last saved herd id, which defaults to 0 when none was saved.
            long lastLoadedHerd = SharedPreferenceController.getLongFromPreferences(getActivity().getApplicationContext(), LAST_SELECTED_HERD_ID, 0L);
            for (HerdViewModel x : lstHerds) {
                if (x.getId() == lastLoadedHerd) {
                    mSpnHerds.setSelection(herdAdapter.getPosition(x), false);
                }
            }
        }
    };

    public void checkOrderForTeams(TeamViewModel team) {
        // Orders are fetched by a direct call that returns an array, and each order is appended to
        // lstOrder for teamComplete to check.
        Order[] orders = mApiService.getOrderByTeam(team.getId(), null);
        if (orders.length > 0) {
            for (Order order : orders) {
                lstOrder.add(order);
            }
        }
    }

}
