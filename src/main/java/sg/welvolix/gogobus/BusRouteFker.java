package sg.welvolix.gogobus;

/**
 * Holds one row of TableForBUSROUTE: the service number, its schedules (a JSON array, one
 * object per direction) and, for each direction, the headsign and the stop ids (a JSON array).
 * The no-argument constructor leaves them null.
 */
public class BusRouteFker {

	 String fkingBusNo, fkingBusSchedules, fkingheadsign1, fkingBusRoute1, fkingheadsign2, fkingBusRoute2;

	    public BusRouteFker() {
	        super();
	    }

	    public BusRouteFker(String fkingBusNo, String fkingBusSchedules, String fkingheadsign1, String fkingBusRoute1, String fkingheadsign2, String fkingBusRoute2) {
	        super();
	        this.fkingBusNo = fkingBusNo;
	        this.fkingBusSchedules = fkingBusSchedules;
	        this.fkingheadsign1 = fkingheadsign1;
	        this.fkingBusRoute1 = fkingBusRoute1;
	        this.fkingheadsign2 = fkingheadsign2;
	        this.fkingBusRoute2 = fkingBusRoute2;
	    }

		public String getFkingBusNo() {
			return fkingBusNo;
		}

		public String getFkingBusSchedules() {
			return fkingBusSchedules;
		}

		public String getFkingheadsign1() {
			return fkingheadsign1;
		}

		public String getFkingBusRoute1() {
			return fkingBusRoute1;
		}

		public String getFkingheadsign2() {
			return fkingheadsign2;
		}

		public String getFkingBusRoute2() {
			return fkingBusRoute2;
		}

}
