package bg.bas.dcl.monolingual.en;

public class TextProcessorEnExample {
	public static void main(String[] args) {

		String resourceDir = "/home/user/CORPORA/resources/";
		String testDir = "/home/user/APPLICATIONS/MORFETTE/DATA/en/";
		String testOutDir = "/home/user/APPLICATIONS/MORFETTE/DATA/en-tagged/";

		// Positional arguments override the defaults in order: resource directory, test input
		// directory, tagged output directory.
		if (args.length > 0){
			resourceDir = args[0];
        }
		if (args.length > 1){
			testDir = args[1];
        }
		if (args.length > 2){
			testOutDir = args[2];
        }
	}

}
