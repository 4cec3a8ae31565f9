package lib.adsb.map.event;

/**
 * Posted when a vehicle marker on the area map is clicked; carries the vehicle id.
 */
public class CarClickEvent {

    private final String carId;

    public CarClickEvent(String carId) {
        this.carId = carId;
    }

    public String getCarId() {
        return carId;
    }
}
