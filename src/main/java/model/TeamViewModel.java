package model;

/**
 * Id and name of a team for the selector spinner. Equal when the ids match; shown by its name.
 */
public class TeamViewModel {
    private long id;
    private String name;

    public TeamViewModel() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof TeamViewModel) && ((TeamViewModel) obj).id == id;
    }

    @Override
    public String toString() {
        return name;
    }
}
