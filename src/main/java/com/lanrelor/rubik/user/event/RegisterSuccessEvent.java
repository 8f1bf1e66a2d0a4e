package com.lanrelor.rubik.user.event;

/**
 * Posted on the bus after an account change succeeds (register, password, user info).
 */
public class RegisterSuccessEvent {
}
