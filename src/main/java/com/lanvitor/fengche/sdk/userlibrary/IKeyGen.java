package com.lanvitor.fengche.sdk.userlibrary;

/**
 * Gives the key under which an implementation is registered in the {@link UserContext}.
 */
public interface IKeyGen {

    /**
     * @return the implementing class's simple name, the key that lookups such as
     * {@code getUserIMP(UserHolderIMP.class.getSimpleName())} use
     */
    default String keyOfIMP() {
        return getClass().getSimpleName();
    }
}
