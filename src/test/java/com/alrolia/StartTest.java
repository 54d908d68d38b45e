package com.alrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alrolia.mainmenu.MainMenuView;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void splashFillsCountriesAndOpensLogin() throws Exception {
        Login login = start();
        assertEquals(8, countries());
        assertTrue(texts(login).contains("Login"));
    }

    @Test
    public void logInOpensMainMenu() throws Exception {
        Intent next = logIn(start(), "demo", "user");
        assertEquals(MainMenuView.class.getName(), next.getComponent().getClassName());
        MainMenuView menu = mainMenu();
        System.out.println(texts(menu));
    }
}
