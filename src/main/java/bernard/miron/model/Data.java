/*
 * Holds one public integer, set at construction, counting images.
 */
package bernard.miron.model;

public class Data {
    public int images;
    public Data(int images){
        this.images = images;
    }

}
