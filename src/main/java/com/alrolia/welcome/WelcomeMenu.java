package com.alrolia.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.adapter.WelcomeMenuAdapter;
import com.alrolia.mainmenu.MainMenuView;
import com.alrolia.model.NewsDataResponce;

import java.util.ArrayList;

/**
 * First welcome screen: lists the news sent with the login reply. Tapping an item records its id
 * and type for SimpleNews and opens it; Continue goes on to the main menu.
 */
public class WelcomeMenu extends Fragment {

	/**
	 * The news item picked last. SimpleNews copies the id when it is built and reads the type
	 * ("0" simple, "1" warning, "2" new release) to pick its panel.
	 */
	public static String alroliaNewsId = "";
	public static String newsType = "0";

	private Welcome instance;
	private String typeOfNewsFlag = "";
	private ArrayList<NewsDataResponce> newsData = new ArrayList<NewsDataResponce>();

	public WelcomeMenu() {
	}

	public WelcomeMenu(Welcome instance, String typeOfNewsFlag,
			ArrayList<NewsDataResponce> newsData) {
		this.instance = instance;
		if (typeOfNewsFlag != null) {
			this.typeOfNewsFlag = typeOfNewsFlag;
		}
		if (newsData != null) {
			this.newsData = newsData;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.welcomemenu_frag, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView lvWelcomeMenu = (ListView) view.findViewById(R.id.lvWelcomeMenu);
		TextView tvWelcomeNoNews = (TextView) view.findViewById(R.id.tvWelcomeNoNews);
		Button btnWelcomeContinue = (Button) view.findViewById(R.id.btnWelcomeContinue);

		if (newsData.size() > 0) {
			tvWelcomeNoNews.setVisibility(View.GONE);
			lvWelcomeMenu.setAdapter(new WelcomeMenuAdapter(instance, 0, newsData));
		} else {
			tvWelcomeNoNews.setVisibility(View.VISIBLE);
		}

		lvWelcomeMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				NewsDataResponce news = newsData.get(position);
				alroliaNewsId = news.getAlroliaNewsId() != null ? news.getAlroliaNewsId() : "";
				newsType = news.getNewsType() != null ? news.getNewsType() : "0";
				instance.displayView(1);
			}
		});

		btnWelcomeContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MainMenuView.class));
				getActivity().finish();
			}
		});
	}
}
