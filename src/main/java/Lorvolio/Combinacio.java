package Lorvolio;

/**
 * @class La classe Combinacio conté les combinacions generades durant l'avaluació com a subset,
 *         i un identificador per a fer-ho únic junt a un array amb els valors associats 
 *         de les prestacions (prcs).
 */
public class Combinacio {

	private String avaluador;
	private String selector;
	private int id;
	private int indices[] = null;
	private double prcs[] = null;
	private int numAtributs;

	/**
	 * Constructor que inicialitza la combinació amb el seu identificador únic.
	 * @param id
	 */
	Combinacio(String selector, String avaluador, int id) {
		this.selector = selector;
		this.avaluador = avaluador;
		this.id = id;
		// Ten slots until setPrcs stores one value per fold of the cross validation.
		prcs = new double[10];
	}

	/**
	 * This constructor leaves prcs and indices null until their setters are called.
	 */
	Combinacio() {

	}

	public void setAvaluador(String aval) {
		avaluador = aval;
	}

	public void setSelector(String sel) {
		selector = sel;
	}

	public void setId(int ide) {
		id = ide;
	}

	/***
	 * Quan s'estableixen els índexs en realitat només s'estableixen els n-1
	 * índex perque l'últim es una referencia a la classe
	 * 
	 * @param index
	 */
	public void setIndices(int index[]) {
		// The last element of index is dropped because it refers to the class; an empty array
		// gives a negative size and throws NegativeArraySizeException.
		indices = new int[index.length - 1];
		for (int i = 0; i < index.length - 1; i++) {
			indices[i] = index[i];
		}
	}

	public void setPrcs(double percentatges[]) {
		// The array is stored by reference, so later changes by the caller are visible through
		// getPrcs.
		prcs = percentatges;
	}

	public String getAvaluador() {
		return avaluador;
	}

	public String getSelector() {
		return selector;
	}

	public int getId() {
		return id;
	}

	public int[] getIndices() {
		return indices;
	}

	public double[] getPrcs() {
		return prcs;
	}

	public int getNumAtributs() {
		return numAtributs;
	}

	public void setNumAtributs(int numeroAtributsSeleccionats) {
		this.numAtributs = numeroAtributsSeleccionats;
	}

}
