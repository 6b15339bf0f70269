/*
 * Identifies a kind of contact data, plus a subtype for phone numbers, as a value used as a hash
 * key in LocationMap. The getDescriptor factories pick the subclass by kind. equals and hashCode
 * compare only kind and type, so separate instances with the same pair act as the same key.
 */
package com.ixnotec.android.vsuite.phonebook.location;

/**
 * Descriptor should always have KIND_PHONE and type != TYPE_NONE OR 
 * KIND_SIM and type == TYPE_NONE OR KIND_EMAIL and type == TYPE_NONE
 * Other kinds are not supported yet.
 */
public abstract class LocationDescriptor {
    public static final int KIND_INVALID = 0;
    public static final int KIND_PHONE = 1;
    public static final int KIND_EMAIL = 2;
    public static final int KIND_SIM = 3;
    public static final int TYPE_NONE = -1;
    private int kind = KIND_INVALID;
    private int type = TYPE_NONE;
    public String toString(){
    	return this.getClass().toString() + " kind = "+kind + " type = " + type;
    }
    protected LocationDescriptor(int kind, int type){
        this.kind = kind;
        this.type = type;
    }

    /**
     * Email and SIM ignore the type argument, and any unrecognised kind, KIND_INVALID included,
     * gives an InvalidDescriptor.
     */
    public static LocationDescriptor getDescriptor(int kind, int type){
        LocationDescriptor result = null;
        if(kind == KIND_PHONE){
            result = new PhoneLocationDescriptor(type);
        }
        else if(kind == KIND_EMAIL){
            result = new EmailLocationDescriptor();
        }
        else if(kind == KIND_SIM){
            result = new SIMLocationDescriptor();
        }
        else{
            result = new InvalidDescriptor();
        }
        return result;
    }

    /**
     * Never builds a phone descriptor; KIND_PHONE here falls through to InvalidDescriptor.
     */
    public static LocationDescriptor getDescriptor(int kind){
        LocationDescriptor result = null;
        if(kind == KIND_EMAIL){
            result = new EmailLocationDescriptor();
        }
        else if(kind == KIND_SIM){
            result = new SIMLocationDescriptor();
        }
        else{
            result = new InvalidDescriptor();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof LocationDescriptor) {
            LocationDescriptor tmp = (LocationDescriptor) o;
            result = (this.kind == tmp.kind) && (this.type == tmp.type);
        }
        return result;
    }

    /**
     * Consistent with equals because it uses the same two fields. For example, KIND_PHONE with
     * type 2 hashes to 102, and KIND_EMAIL with TYPE_NONE hashes to 199.
     */
    public int hashCode(){
        return kind*100 + type;
    }
}
