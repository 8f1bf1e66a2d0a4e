/*
 * A plain serializable holder, so a card can be put into a Bundle or Intent extra. All of its
 * fields are public strings.
 */
package com.lanrelor.rubik.user.model;

import java.io.Serializable;

/**
 * A card offered for binding on the card select screen.
 */
public class ThreadCardSelectModel implements Serializable {
    public String name;
    public String cardNo;
    public String idCard;
    public String phone;
    public String patientId;
}
