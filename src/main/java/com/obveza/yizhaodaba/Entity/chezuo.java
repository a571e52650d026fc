/*
 * Holds seating, valid and finish strings, which the constructor sets together and the setters can
 * change later.
 */
package com.obveza.yizhaodaba.Entity;

/**
 * The only constructor takes three arguments, so new chezuo() does not compile. Every instance
 * starts with all three values supplied, though any of them may be null.
 */
public class chezuo {
    /**
     * The only constructor; all three parameters are Strings, so swapped arguments compile
     * silently. Not Serializable.
     */
    public chezuo(String seat, String va, String fin){
            this.seating=seat;
            this.valid=va;
            this.finish=fin;
    }

    private String seating;

    public String getSeating() {
        return seating;
    }

    public void setSeating(String seating) {
        this.seating = seating;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    private String valid;
    private String finish;
}
