package model;

/**
 * Link of a herd to a team (table teamHerds). Team 0 holds the user's favorite herds.
 */
public class TeamHerd extends BaseModelHerd {
    private long teamId;
    private boolean dirty;
    private boolean deleted;

    public TeamHerd() {
    }

    public long getTeamId() {
        return teamId;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
