package sg.welvolix.gogobus;

/**
 * Holds one row of TableForBUSROUTE: the service number, its schedules (a JSON array, one
 * object per direction) and, for each direction, the headsign and the stop ids (a JSON array).
 * The no-argument constructor leaves them null.
 */
public class BusRouteFker {

	 /**
	  * Every value stays as the table's text, and the JSON arrays are parsed by whoever reads
	  * them. The fields pair by direction: headsign1 goes with busroute1, headsign2 with
	  * busroute2.
	  */
	 String busno, busschedules, headsign1, busroute1, headsign2, busroute2;

	    public BusRouteFker() {
	        super();
	    }

	    public BusRouteFker(String busno, String busschedules, String headsign1, String busroute1, String headsign2, String busroute2) {
	        super();
	        this.busno = busno;
	        this.busschedules = busschedules;
	        this.headsign1 = headsign1;
	        this.busroute1 = busroute1;
	        this.headsign2 = headsign2;
	        this.busroute2 = busroute2;
	    }

		public String getBusno() {
			return busno;
		}

		public String getBusschedules() {
			return busschedules;
		}

		public String getHeadsign1() {
			return headsign1;
		}

		public String getBusroute1() {
			return busroute1;
		}

		public String getHeadsign2() {
			return headsign2;
		}

		public String getBusroute2() {
			return busroute2;
		}

}
