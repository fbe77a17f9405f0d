/*
 * Holds one product order for a team: which product, its end date, whether it is active, and a
 * device-side local id. Gson maps the annotated fields to the JSON keys shown; localId has no key
 * annotation.
 */
package model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class Order extends BaseModel {
    private Long localId;

    @SerializedName("ProductId")
    private Integer productId;

    @SerializedName("EndDate")
    private DateTime endDate;

    @SerializedName("TeamId")
    private Long teamId;

    /**
     * Primitive, so it stays false when the JSON key is absent, while the boxed fields stay null.
     */
    @SerializedName("Active")
    private boolean active;

    public Order() {
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public Long getLocalId() {
        return localId;
    }

    public Integer getProductId() {
        return productId;
    }

    public Long getTeamId() {
        return teamId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }
}
