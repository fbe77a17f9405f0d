/*
 * Downloads orders for each team to be synced and replaces matching local rows by server id. Each
 * team gets its own request, filtered to product id 5 and limited to 500 rows. A failure sets
 * errors while the remaining teams still run.
 */
package sync;

import android.content.Context;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerOrder;

import model.Order;
import model.Team;

import rest.AnimalApiService;
import rest.BackOfficeApiService;
import rest.Filter;
import rest.FilterBuilder;

public class SyncControllerOrder extends SyncController {

    private DbControllerOrder dbController;

    public SyncControllerOrder(Context context, DbControllerFactory dbFactory, BackOfficeApiService boApiService, AnimalApiService animalApiService) {
        super(context, dbFactory, boApiService, animalApiService);
        dbController = dbFactory.getController(DbControllerOrder.class);
    }

    @Override
    public void sync() {
        downloadOrder();

        finishSync();
    }

    public void downloadOrder() {
        for (Team team : getTeamsToBeSynced()) {
            resetSyncParams();
            syncOrder(team);
        }
    }

    public void syncOrder(Team team) {
        // The lookup is scoped by TeamId and runs after resetSyncParams in downloadOrder.
        getLastModifiedId(DbControllerOrder.class, "TeamId", team.getId());

        FilterBuilder fb = getBasicFilterBuilderWithLimit(500);

        fb.and("ProductId", Filter.Operation.EQUALS, 5, false);

        try {
            boApiService.getOrderForTeam(team.getId(), fb.build())
                    .blockingForEach(orders -> {
                        if (orders.length > 0) {
                            for (Order order : orders) {

                                // Deleting by ServerId before inserting keeps one row per server
                                // order, so a re-downloaded order replaces the old row instead of
                                // duplicating it.
                                dbController.delete(new FilterBuilder().and("ServerId", Filter.Operation.EQUALS, order.getId(), false));
                                dbController.insert(order);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            errors = true;
        }
    }

    /**
     * Empty, so no log entry is written for orders.
     */
    @Override
    protected void finishSync() {
    }
}
