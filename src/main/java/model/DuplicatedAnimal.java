/*
 * Plain herd-scoped record with an ear tag, a number, a local id and a merged flag. It has no
 * serialization annotations and no parcel support, so Gson would use its field names, such as
 * "isMerged".
 */
package model;

public class DuplicatedAnimal extends BaseModelHerd {
    private String eartag;
    private Integer number;
    private Long localId;
    private boolean isMerged;

    public DuplicatedAnimal() {}

    public String getEartag() {
        return eartag;
    }

    public Long getLocalId() {
        return localId;
    }

    public Integer getNumber() {
        return number;
    }

    public boolean isMerged() {
        return isMerged;
    }

    public void setEartag(String eartag) {
        this.eartag = eartag;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public void setMerged(boolean merged) {
        isMerged = merged;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
